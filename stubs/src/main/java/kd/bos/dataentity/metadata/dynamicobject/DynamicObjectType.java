// Stand-in for the host platform's DynamicObjectType: an entity or entry row type read from the schema.
package kd.bos.dataentity.metadata.dynamicobject;

import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;

public class DynamicObjectType {
    private final String name;
    private final DataEntityPropertyCollection properties = new DataEntityPropertyCollection();
    private Map<String, Object> view;

    public DynamicObjectType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public DataEntityPropertyCollection getProperties() {
        return properties;
    }

    public DynamicProperty getProperty(String name) {
        IDataEntityProperty p = properties.get(name);
        return (DynamicProperty) p;
    }

    /** For a view over entry rows: entity, entry and the field map of the view. */
    public Map<String, Object> getView() {
        return view;
    }

    public void setView(Map<String, Object> view) {
        this.view = view;
    }
}
