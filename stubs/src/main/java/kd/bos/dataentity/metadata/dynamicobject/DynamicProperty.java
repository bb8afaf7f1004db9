// Stand-in for the host platform's field metadata: a field with its kind from the schema resources.
package kd.bos.dataentity.metadata.dynamicobject;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public class DynamicProperty implements IDataEntityProperty {
    private final String name;
    private final String kind;
    private final String refEntity;
    private final String alias;
    private final Object displayName;
    private final DynamicObjectType itemType;

    /** kind is text, localetext, long, int, decimal, boolean, date, ref, mulbasedata or entry. */
    public DynamicProperty(String name, String kind, String refEntity, String alias, Object displayName,
            DynamicObjectType itemType) {
        this.name = name;
        this.kind = kind;
        this.refEntity = refEntity;
        this.alias = alias;
        this.displayName = displayName;
        this.itemType = itemType;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    public Object getDisplayName() {
        return displayName;
    }

    public String getKind() {
        return kind;
    }

    /** The entity a ref or mulbasedata field points to. */
    public String getRefEntity() {
        return refEntity;
    }

    /** The row type of an entry or mulbasedata field. */
    public DynamicObjectType getItemType() {
        return itemType;
    }

    @Override
    public String toString() {
        return name;
    }
}
