/*
 * Shared helpers for building change documents from a source BOM or route and comparing their
 * values. The two copy methods walk the source's property metadata and write matching properties
 * onto a target object. putHeadProperties copies only flat head fields; putAllProperties also
 * descends into entry collections, recursing row by row. Multi-basedata fields are rebuilt through
 * getEntryMulBaseDataDyColl so that the target gets collection rows of its own type instead of the
 * source's rows. The remaining methods supply the route head field set, compare two property
 * values, and query the highest operation number under one process of a route.
 */
package kd.mmc.pdm.common.bom.ecoroute;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.MulBasedataDynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.MulBasedataProp;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.util.StringUtils;
import kd.mmc.pdm.common.bom.ecoplatform.PlatformUtils;

/**
 * 变更单据通用
 */
public class EcoCommonHelper {

    /**
     * 复制BOM头字段至BOM变更单头
     *
     * @param srcObject       	BOM最新版本
     * @param targetObject    	BOM变更单
     */
    public static void putHeadProperties(DynamicObject srcObject, DynamicObject targetObject,
            Set<String> unIncludeFieldSet) {
        // Iterates the source's properties rather than the target's, so a target field with no
        // same-named source property is left unchanged.
        DataEntityPropertyCollection properties = srcObject.getDynamicObjectType().getProperties();
        // The target entity name is resolved once and reused for every multi-basedata field to
        // create a container of the target's type.
        String entityName = getEntityName(targetObject);
        for (IDataEntityProperty prop : properties) {
            String proname = prop.getName();
            // A property is skipped if its name is empty, it is in the caller's exclusion set (a
            // null set excludes nothing), it is named "multilanguagetext", or it has no alias;
            // unlike putAllProperties, the alias check drops alias-less properties from head
            // copies.
            if (StringUtils.isEmpty(proname) || (unIncludeFieldSet != null && unIncludeFieldSet.contains(proname))
                    || isMulLanguaueText(proname) || (StringUtils.isEmpty(prop.getAlias()))) {
                continue;
            }
            if (prop.getDisplayName() == null) {
                continue;
            }
            // Entries are never copied here, so child rows of the target stay as they were.
            if (prop instanceof EntryProp) {
                continue;
            }
            if (!targetObject.containsProperty(proname)) {
                continue;
            }
            // Multi-basedata values cannot be assigned as-is, because their rows belong to the
            // source's collection type.
            if(prop instanceof MulBasedataProp) {
                Object sourceData = srcObject.get(proname);
                Object targetData = null;
                if(sourceData instanceof MulBasedataDynamicObjectCollection) {
                    MulBasedataDynamicObjectCollection sourceColl = (MulBasedataDynamicObjectCollection)sourceData;
                    if(sourceColl.isEmpty()) {
                        // An empty source collection is assigned directly, so the target receives
                        // the same instance, not a copy.
                        targetData = sourceColl;
                    } else {
                        List<Object> baseDataObjectList = new ArrayList<>(sourceColl.size());
                        for(int i=0;i<sourceColl.size();i++) {
                            DynamicObject dy=(DynamicObject)sourceColl.get(i);
                            // Only the referenced base-data object of each row ("fbasedataid") is
                            // kept; the row wrapper is rebuilt for the target.
                            baseDataObjectList.add(dy.getDynamicObject("fbasedataid"));
                        }
                        targetData = getEntryMulBaseDataDyColl(entityName,baseDataObjectList
                                ,proname,getSubCollEntityName(targetObject,prop));
                    }
                } else {
                    // Any value that is not a multi-basedata collection, including null, becomes a
                    // fresh empty collection.
                    targetData = getNullColl();
                }
                targetObject.set(proname, targetData);
            } else {
                // Plain values and single base-data references are set directly, with no
                // conversion.
                targetObject.set(proname, srcObject.get(proname));
            }
        }
    }

    /**
     * Builds a multi-basedata collection typed for field fieldName of entity entityName, holding
     * references to the given base-data objects of type mulBasedataEntity.
     */
    public static DynamicObjectCollection getEntryMulBaseDataDyColl(String entityName,
            List<Object> fieldValueIds,String fieldName,String mulBasedataEntity) {
        // A throwaway object of the target entity is created only to obtain a collection whose row
        // type matches the target field.
        DynamicObject entityDy = ORM.create().newDynamicObject(entityName);
        DynamicObjectCollection dyColl = entityDy.getDynamicObjectCollection(fieldName);
        DynamicObjectType dynamicObjectType = dyColl.getDynamicObjectType();
        // Each list element must be a DynamicObject despite the List<Object> type; a
        // non-DynamicObject element throws ClassCastException at the cast below.
        for (int i=0;i<fieldValueIds.size();i++) {
            // For example, three inputs with the middle one null give a two-row collection, so
            // positions in the result can differ from the input list.
            DynamicObject mulBasedataDy = new DynamicObject(dynamicObjectType);
            DynamicObject baseDataDy = BusinessDataServiceHelper.newDynamicObject(mulBasedataEntity);
            DynamicObject data = (DynamicObject)fieldValueIds.get(i);
            if(data != null) {
                // The new base-data object carries only the source's primary key, not its other
                // fields.
                baseDataDy.set("id",data.getPkValue());
                mulBasedataDy.set("fbasedataid", baseDataDy);
                dyColl.add(mulBasedataDy);
            }
        }
        return dyColl;
    }
    /**
     * Used when the source has no multi-basedata collection, so the target always receives a
     * collection rather than null.
     */
    private static DynamicObjectCollection getNullColl() {
        return new DynamicObjectCollection();
    }

    private static String getEntityName(DynamicObject targetObj) {
        return targetObj.getDataEntityType().getName();
    }
    /**
     * Returns the base-data entity id declared on the property; callers pass only properties
     * already checked to be MulBasedataProp, so the cast holds.
     */
    private static String getSubCollEntityName(DynamicObject targetObj,IDataEntityProperty prop) {
        MulBasedataProp baseProp = (MulBasedataProp)prop;

        return baseProp.getBaseEntityId();
    }

    /**
     * Case-insensitive, so "MultiLanguageText" is also skipped.
     */
    private static boolean isMulLanguaueText(String propName) {

        return "multilanguagetext".equalsIgnoreCase(propName);
    }

    /**
     * 复制所有字段至变更单头
     *
     * @param srcObject     来源单据
     * @param targetObject  目标单据
     */
    public static void putAllProperties(DynamicObject srcObject, DynamicObject targetObject,
            Set<String> unIncludeFieldSet) {
        // Same filtering and value rules as putHeadProperties except that alias-less properties
        // are copied and entry properties are recursed into.
        DataEntityPropertyCollection properties = srcObject.getDynamicObjectType().getProperties();
        String entityName = getEntityName(targetObject);
        for (IDataEntityProperty prop : properties) {
            String proname = prop.getName();
            if (StringUtils.isEmpty(proname) || (unIncludeFieldSet != null && unIncludeFieldSet.contains(proname))
                    || isMulLanguaueText(proname)) {
                continue;
            }
            if (prop.getDisplayName() == null) {
                continue;
            }
            if (prop instanceof EntryProp) {
                // Each source row is copied into a new row appended to the target's entry of the
                // same name; existing target rows are kept, so calling twice duplicates the rows.
                Object subCollObj = srcObject.get(proname);
                // 目标单据不含该分录时跳过
                if (targetObject.containsProperty(proname)
                        && subCollObj instanceof DynamicObjectCollection) {
                    DynamicObjectCollection subColl = (DynamicObjectCollection)subCollObj;
                    if (!PlatformUtils.isNullCollection(subColl)) {
                        for (DynamicObject srcSubObject : subColl) {
                            DynamicObject targetSubObject =
                                    targetObject.getDynamicObjectCollection(proname).addNew();
                            // The same exclusion set applies at every level, so a name such as
                            // "id" excludes the key of head and entry rows alike.
                            putAllProperties(srcSubObject, targetSubObject, unIncludeFieldSet);
                        }
                    }
                }
                continue;
            }
            if (!targetObject.containsProperty(proname)) {
                continue;
            }
            if(prop instanceof MulBasedataProp) {
                Object sourceData = srcObject.get(proname);
                Object targetData = null;
                if(sourceData instanceof MulBasedataDynamicObjectCollection) {
                    MulBasedataDynamicObjectCollection sourceColl = (MulBasedataDynamicObjectCollection)sourceData;
                    if(sourceColl.isEmpty()) {
                        targetData = sourceColl;
                    } else {
                        List<Object> baseDataObjectList = new ArrayList<>(sourceColl.size());
                        for(int i=0;i<sourceColl.size();i++) {
                            DynamicObject dy=(DynamicObject)sourceColl.get(i);
                            baseDataObjectList.add(dy.getDynamicObject("fbasedataid"));
                        }
                        targetData = getEntryMulBaseDataDyColl(entityName,baseDataObjectList
                                ,proname,getSubCollEntityName(targetObject,prop));
                    }
                } else {
                    targetData = getNullColl();
                }
                targetObject.set(proname, targetData);
            } else {
                targetObject.set(proname, srcObject.get(proname));
            }
        }
    }

    /**
     * Returns a new mutable set on each call, so callers can add or remove names without affecting
     * others.
     */
    public static Set<String> getEcoRouteHeadField() {
        Set<String> fields = new HashSet<>(16);
        fields.add("id"); //ID
        fields.add("number"); //编码
        fields.add("name"); //名称
        fields.add("createorg"); //生产组织
        fields.add("version"); //切换版本号
        fields.add("processtype"); //工艺类别
        fields.add("material"); //物料
        fields.add("ismainprocess"); //主辅工艺路线标识
        fields.add("routereplace"); //工艺路线替代关系
        fields.add("materialgroup"); //物料分组
        fields.add("unit"); //单位
        fields.add("auxproperty"); //辅助属性信息
        fields.add("configcode"); //配置编码
        fields.add("group"); //物料规则分组
        fields.add("status"); //状态
        fields.add("enable"); //数据状态
        fields.add("pentryvaliddate");
        fields.add("productno"); //产品标准工序id
        fields.add("routeid"); //标准工序id
        fields.add("pentryvaliddate"); //生效日期
        fields.add("pentryvaliddate");
        fields.add("wbs"); //wbsId
        return fields;
    }

    /**
     * The field order in the result follows HashSet iteration, not the order of the adds above;
     * for three fields the result looks like "a,b,c" with no trailing comma.
     */
    public static String getEcoRouteHeadSelectProperties() {
        Set<String> headfields = EcoCommonHelper.getEcoRouteHeadField();
        StringBuilder sb = new StringBuilder();
        for (final String fieldNumber : headfields) {
            sb.append(fieldNumber).append(",");
        }
        final String sp = sb.toString();
        // Drops the trailing comma; the set is never empty, so the substring bounds are valid.
        return sp.substring(0, sp.length() - 1);
    }

    /**
     * 比较BOM版本变更单与临时版本的不一致字段
     *
     * @param oldValue  源单属性值
     * @param newValue  目标单属性值
     * @return 是否不一致
     */
    public static boolean isDifferent(Object oldValue, Object newValue) {
        // Two nulls count as equal; exactly one null counts as different.
        if (oldValue == null && newValue == null) {
            return Boolean.FALSE;
        }
        else if (oldValue == null || newValue == null) {
            return Boolean.TRUE;
        }
        else {
            // Each type pair has its own comparison in PlatformUtils; mixed types fall through to
            // equals at the end.
            if (oldValue instanceof DynamicObject && newValue instanceof DynamicObject) {
                return PlatformUtils.isDiffDynamicObject((DynamicObject)oldValue, (DynamicObject)newValue);
            }
            else if (oldValue instanceof Boolean && newValue instanceof Boolean) {
                return PlatformUtils.isDiffBoolean((Boolean)oldValue, (Boolean)newValue);
            }
            else if (oldValue instanceof Date && newValue instanceof Date) {
                return PlatformUtils.isDiffDate((Date)oldValue, (Date)newValue);
            }
            else if (oldValue instanceof String && newValue instanceof String) {
                return PlatformUtils.isDiffString((String)oldValue, (String)newValue);
            }
            else if (oldValue instanceof Integer && newValue instanceof Integer) {
                return !(((Integer)oldValue).equals(newValue));
            }
            else {
                // Covers all other types, such as BigDecimal or Long, with their own equals; for
                // BigDecimal, 1.0 and 1.00 compare as different.
                return !oldValue.equals(newValue);
            }
        }
    }

    /**
     * 获取工序下最大工序号
     */
    public static int getMaxOperationNo(Long routeId, String processSeq) {
        // Zero is returned both for a missing route id and for a route with no matching process
        // rows.
        int maxOp = 0;
        if(routeId == null || routeId.equals(0L)){
            return maxOp;
        }
        // Restricts the query to one route and to process-entry rows whose parent equals
        // processSeq.
        QFilter qfilter = new QFilter("id", "=",routeId);
        qfilter.and(new QFilter("processentry.parent", "=",processSeq));
        final String selectProperties = "id,processentry.parent parent,processentry.operationno operationno";
        try (
                DataSet ds = QueryServiceHelper.queryDataSet(
                        EcoCommonHelper.class.getName() + "_getMaxOperationNo", EcoRouteConsts.ENTITY_ROUTE,
                        selectProperties, new QFilter[] {qfilter}, "");
        ) {
            // Keeps the largest operation number seen; for rows with 10, 30 and 20 the result is
            // 30.
            while (ds.hasNext()) {
                Row next = ds.next();
                int op = next.getInteger("operationno");
                if(op > maxOp){
                    maxOp = op;
                }
            }
        }
        return  maxOp;
    }
}
