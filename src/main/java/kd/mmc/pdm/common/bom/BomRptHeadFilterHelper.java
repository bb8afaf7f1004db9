/*
 * Narrows a BOM report DataSet by the report's head filters, applying each usable filter in turn
 * to the result of the previous one. setHeadFilter skips a filter whose property is empty or is
 * not a column, comparing names case-insensitively through getAllFiledSet. A Date value goes to
 * getDateFilter as a parameterized expression. A field listed in fieldEntityMap is turned into a
 * "field in (ids)" expression by getBaseDynamicObjectSql, which queries the base-data entity.
 * Other filters get their string value converted to the column's type, and a timestamp "=" is
 * widened to a one-day range. The QFilter objects are rewritten in place, and
 * buildDefaultBaseDataMap supplies the "_entity" and "_field" keys that setHeadFilter reads.
 */
package kd.mmc.pdm.common.bom;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.algo.DataSet;
import kd.bos.algo.DataType;
import kd.bos.algo.Field;
import kd.bos.algo.RowMeta;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.report.ReportQueryParam;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.util.StringUtils;
import kd.mmc.pdm.common.errorcode.PDMErrorCode;

/**
 * Title:BOM报表过滤帮助类
 */
public class BomRptHeadFilterHelper {
    /**最大ID查询的数据量*/
    private static final int IDBATCHMAXSIZE = 50000;


    /**
     * Upper-cases every column name so that a filter property such as "materialId" still matches a
     * column named "MATERIALID".
     */
    private static Set<String> getAllFiledSet(RowMeta rowMeta) {
        Field[] allFields = rowMeta.getFields();
        Set<String> fieldSet = new HashSet<>(allFields.length);
        for (Field field : allFields) {
            // 所有字段名统一转为大写，并放入集合
            fieldSet.add(field.getName().toUpperCase());
        }

        return fieldSet;
    }

    /**
     * Each matching filter narrows the result of the previous one, so the filters combine as AND.
     * Operator, value, property and nests of the filters held by reportQueryParam may be changed
     * as a side effect.
     */
    public static DataSet setHeadFilter(ReportQueryParam reportQueryParam, DataSet srcData, Map<String, String> fieldEntityMap) {
        List<QFilter> headFilters = reportQueryParam.getFilter().getHeadFilters();
        if (headFilters == null || headFilters.isEmpty()) {
            return srcData;
        }
        RowMeta rowMeta = srcData.getRowMeta();
        // 检查查询结果与输入的行结构字段，若过滤字段不包含在结果字段中，则不过滤
        Set<String> allFieldSet = getAllFiledSet(rowMeta);
        for(QFilter headFilter : headFilters){
            // The value is read before any rewriting below, so only a filter that arrived with a
            // Date value takes the first branch.
            Object value = headFilter.getValue();
            // 获取当前字段的编码，用于查找基础资料字段与实体
            String fieldNumber = headFilter.getProperty();
            if (StringUtils.isEmpty(fieldNumber)) {
                continue;
            }

            // 判断该过滤字段是否在查询字段一致，不一致则不过滤
            if (!allFieldSet.contains(fieldNumber.toUpperCase())) {
                continue;
            }

            // 始终以查出来的字段类型为准，而不是通过过滤项的value类型来判断，以免在界面上输入的类型不一致
            Field field = rowMeta.getField(fieldNumber);
            DataType dataType = field.getDataType();
            // The date is bound as the named parameter date1 rather than written into the
            // expression text.
            if(value instanceof Date){
                Map<String, Object> params=new HashMap<>(1);
                srcData=srcData.filter(getDateFilter(headFilter,params),params);
            }else {
                // Keys are the field code plus a suffix; for example "materialid" gives
                // "bd_material" and "number" once buildDefaultBaseDataMap has filled the map.
                String entityId = fieldEntityMap.get(fieldNumber + "_entity");
                String entityField = fieldEntityMap.get(fieldNumber + "_field");
                if (!StringUtils.isEmpty(entityId)) {
                    srcData =  srcData.filter(getBaseDynamicObjectSql(headFilter, entityId, fieldNumber,entityField));
                } else {
                    // These operators take no operand, and clearing the value also makes the type
                    // conversion below skip this filter.
                    if("is null".equals(headFilter.getCP()) || "is not null".equals(headFilter.getCP())){
                        headFilter.__setValue(null);
                    }
                    //处理datetype
                    if(DataType.TimestampType.equals(dataType) && "=".equals(headFilter.getCP())
                            && headFilter.getValue() instanceof String){
                        Date startDate = parseDate(headFilter.getValue().toString());
                        headFilter.__setCP(">=");
                        headFilter.__setValue(startDate);
                        Date endDate = addDate(startDate,1);
                        headFilter.and(headFilter.getProperty(),"<", endDate);

                        Map<String, Object> params=new HashMap<>(1);
                        srcData=srcData.filter(getDateFilter(headFilter,params),params);
                    }else {
                        //处理数值型字段
                        if(headFilter.getValue() == null){
                            // A null check has no value to convert.
                        }else if(DataType.BigDecimalType.equals(dataType)){
                            // The value is cast to String here, and text that does not parse as a
                            // number throws NumberFormatException.
                            headFilter.__setValue(new BigDecimal((String)headFilter.getValue()));
                        }else if(DataType.LongType.equals(dataType)){
                            headFilter.__setValue(Long.parseLong((String)headFilter.getValue()));
                        }else if(DataType.IntegerType.equals(dataType)){
                            headFilter.__setValue(Integer.parseInt((String)headFilter.getValue()));
                        }
                        // The filter's string form is passed as the DataSet filter expression.
                        srcData =  srcData.filter(headFilter.toString());
                    }

                }
            }
        }
        return srcData;
    }

    /**
     * Adds calendar days in the default time zone, rolling into the next month or year as needed.
     */
    private static Date addDate(Date date, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, day);
        return calendar.getTime();
    }


    /**
     * Parses yyyy-MM-dd in the default time zone. Returns null for empty input; a failure to parse
     * raises DATE_PARSE_ERROR.
     */
    private static Date parseDate(String dateStr) {
        Date date = null;
        if(StringUtils.isEmpty(dateStr))return null;
        // A new formatter is built on every call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = sd.parse(dateStr);
        } catch (ParseException e) {
            throw new KDBizException(e, PDMErrorCode.DATE_PARSE_ERROR, new Object[]{e.getMessage()});
        }
        return date;
    }

    /**
     * Writes "prop cp date1" and then "op prop cp dateN" for each nest, putting every Date into
     * params. After the timestamp rewrite, a filter on createtime yields "createtime >= date1 and
     * createtime < date2 " with both parameters set. Every nested value must be a Date, or the
     * cast throws ClassCastException.
     */
    private static String getDateFilter(QFilter headFilter, Map<String, Object> params) {
        StringBuilder filter=new StringBuilder();
        int i=1;
        Date date= (Date) headFilter.getValue();
        params.put("date1",date);
        filter.append(headFilter.getProperty()).append(" ")
                .append(headFilter.getCP()).append(" ")
                .append("date1")
                .append(" ");
        List<QFilter.QFilterNest> nests=headFilter.getNests(true);
        for(QFilter.QFilterNest nest:nests){
            QFilter qFilter=nest.getFilter();
            Date date2= (Date) qFilter.getValue();
            // Nest numbering starts at 2, so nested parameters never collide with date1.
            params.put("date"+(i+1),date2);
            filter.append(nest.getOp()).append(" ")
                    .append(qFilter.getProperty()).append(" ")
                    .append(qFilter.getCP()).append(" ")
                    .append("date").append(i+1)
                    .append(" ");
            i++;
        }
        return filter.toString();
    }


    /**
     * 构建过滤，生成基础字段in (dy1,dy2,dy3)此类过滤
     * @param qFilter 传入的过滤表达式
     * @param entityName 对应的基础实体
     * @param filed 过滤的字段
     * @param baseFieldName 过滤基础资料用于查询id的字段，默认为number；若多语言或名称字段过滤，则过滤此字段
     * @return 基础资料的过滤条件
     */
    private static String getBaseDynamicObjectSql(QFilter qFilter, String entityName, String filed, String baseFieldName){
        StringBuilder partSql = new StringBuilder();
        String filterCP = qFilter.getCP();
        // "is not null" does not contain "is null", so it falls to the second branch. Both cases
        // compare the ID column with 0 and skip the query.
        if (filterCP.contains("is null")) {
            return filed + " = 0";
        } else if (filterCP.contains("not null")) {
            return filed + " > 0";
        }

        // Moving the property onto the entity's lookup field reuses the same operator and value
        // against the base entity. For example, a "like" filter on materialname becomes a "like"
        // on name in bd_material.
        String filterField = StringUtils.isEmpty(baseFieldName) ? "number" : baseFieldName;
        qFilter.__setProperty(filterField);

        // 获取过滤条件的嵌套QFilter
        List<QFilter.QFilterNest> nests = qFilter.getNests(true);
        // Every nest is pointed at the same lookup field and re-added with "and", whatever
        // operator it had before.
        if(nests != null){
            // 将所有条件先都清除
            qFilter.clearNests();
            // 重新设置属性名称，并加入filter中
            for(QFilter.QFilterNest qFilterNest : nests){
                QFilter filter = qFilterNest.getFilter();
                filter.__setProperty(filterField);
                // 统一以and加入
                qFilter.addFirstNest(filter, "and");
            }
        }
        DynamicObjectCollection dynamicObjects = QueryServiceHelper.query(entityName, "id", qFilter.toArray());
        Iterator<DynamicObject> iterator = dynamicObjects.iterator();
        List<String> ids = new ArrayList<>(64);
        while (iterator.hasNext()){
            DynamicObject next = iterator.next();
            ids.add(next.getString("id"));
        }
        // When nothing matches, the placeholder id 0 keeps the list non-empty and yields "field in
        // (0)".
        if (ids.isEmpty()){
            ids.add("0");
        }
        int size = ids.size();
        // More than 50000 ids aborts with a KDBizException naming the entity, field, filter and
        // limit, instead of building the in-list.
        if (size > IDBATCHMAXSIZE) {
            throw new KDBizException(new ErrorCode("BomRptHeadFilterHelper",
                    String.format(ResManager.loadKDString("实体[%1$s]下的字段[%2$s]在依据过滤条件[%3$s]进行ID查询时数据量超过了最大值[%4$s],请调整。",
                            "BomRptHeadFilterHelper_01", "mmc-pdm-common", new Object[0]),
                            entityName, filed,qFilter, IDBATCHMAXSIZE)), new Object[0]);
        }
        partSql.append(filed).append(" in (");
        // With ids 11 and 12 the loop gives "11,12," and the trailing comma is then removed,
        // producing "materialid in (11,12)".
        if (size == 1){
            partSql.append(ids.get(0));
        } else {
            for (String id : ids) {
                partSql.append(id).append(",");
            }
            partSql.deleteCharAt(partSql.length()-1);
        }
        partSql.append(')');

        return partSql.toString();
    }

    /**
     * 构建默认的基础资料字段与实体、查询字段的映射
     * @param entityMap 映射结果，键为"字段_entity"或"字段_field"
     */
    public static void buildDefaultBaseDataMap(Map<String, String> entityMap){
        // Existing keys are overwritten. A name-type field such as rootmaterialname filters
        // bd_material by name, while an id-type field such as rootmaterialid filters it by number.
        entityMap.put("rootmaterialid_entity", "bd_material");
        entityMap.put("rootmaterialid_field", "number");
        entityMap.put("rootmaterialname_entity", "bd_material");
        entityMap.put("rootmaterialname_field", "name");
        entityMap.put("materialid_entity", "bd_material");
        entityMap.put("materialid_field", "number");
        entityMap.put("materialname_entity", "bd_material");
        entityMap.put("materialname_field", "name");
        entityMap.put("materialmodel_entity", "bd_material");
        entityMap.put("materialmodel_field", "modelnum");
        entityMap.put("entrymaterialid_entity", "bd_material");
        entityMap.put("entrymaterialid_field", "number");
        entityMap.put("entrymaterialname_entity", "bd_material");
        entityMap.put("entrymaterialname_field", "name");
        entityMap.put("entrymaterialmodel_entity", "bd_material");
        entityMap.put("entrymaterialmodel_field", "modelnum");
        entityMap.put("featuretype_entity", "mpdm_featuretype");
        entityMap.put("featuretype_field", "number");
        entityMap.put("featuretypename_entity", "mpdm_featuretype");
        entityMap.put("featuretypename_field", "name");
        entityMap.put("version_entity", "bd_bomversion_new");
        entityMap.put("version_field", "name");
        entityMap.put("entryversion_entity", "bd_bomversion_new");
        entityMap.put("entryversion_field", "name");
        entityMap.put("pconfigcode_entity", "bd_configuredcode");
        entityMap.put("pconfigcode_field", "number");
        entityMap.put("entryconfigcode_entity", "bd_configuredcode");
        entityMap.put("entryconfigcode_field", "number");
        entityMap.put("unit_entity", "bd_measureunits");
        entityMap.put("unit_field", "name");
        entityMap.put("entryunit_entity", "bd_measureunits");
        entityMap.put("entryunit_field", "name");
        entityMap.put("rootfeaturetype_entity", "mpdm_featuretype");
        entityMap.put("rootfeaturetype_field", "number");
        entityMap.put("rootfeaturetypename_entity", "mpdm_featuretype");
        entityMap.put("rootfeaturetypename_field", "name");
        entityMap.put("wbs_entity", "bd_wbs");
        entityMap.put("wbs_field", "name");
        entityMap.put("productmaterialid_entity", "bd_material");
        entityMap.put("productmaterialid_field", "number");
        entityMap.put("productmaterialid1_entity", "bd_material");
        entityMap.put("productmaterialid1_field", "number");
    }

}
