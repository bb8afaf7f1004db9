/*
 * Static helpers for the ECO/BOM code that keep no shared mutable state. They cover null-tolerant
 * comparisons and typed reads from maps and dynamic objects, and parsing of bracketed comma lists.
 * They build composite keys joined with "_" and split them back apart, and serialize objects with
 * Hessian2 wrapped in GZIP. They do exact fraction arithmetic on BigDecimal numerator/denominator
 * pairs, where every fraction operation funnels through getDivideComQty and its Euclidean getCom.
 * Thin wrappers over platform services open bills, check existence, resolve permissions, build
 * filters and register file permissions in a distributed cache.
 */
package kd.mmc.pdm.common.bom.ecoplatform;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.caucho.hessian.io.Hessian2Input;
import com.caucho.hessian.io.Hessian2Output;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kd.bos.algo.DataSet;
import kd.bos.bill.BillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.cache.CacheFactory;
import kd.bos.cache.DistributeSessionlessCache;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.filter.FilterBuilder;
import kd.bos.entity.filter.FilterCondition;
import kd.bos.entity.operate.result.OperateErrorInfo;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.validate.ValidateResult;
import kd.bos.form.ShowType;
import kd.bos.form.control.UrlUtil;
import kd.bos.mvc.cache.PageCache;
import kd.bos.orm.query.QFilter;
import kd.bos.report.IReportView;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.bos.servicehelper.user.UserService;
import kd.bos.util.ExceptionUtils;
import kd.bos.util.StringUtils;
import kd.mmc.pdm.common.bom.bean.Fraction;
import kd.mmc.pdm.common.util.MMCUtils;
import kd.mmc.pdm.common.util.PdmParamSetHelper;

public class PlatformUtils {
    /**
     * Returned by encode for a null object; decode maps a zero-length array back to null, so null
     * round-trips as null.
     */
    private static final byte[] empty_bs = new byte[0];    
    private static final Pattern pattern = Pattern.compile("^[+-@=](.*?)\\d$");   

    /**
     * 在新页签中打开单据
     * 
     * @param billNumber
     * @param billId
     * @param view
     * @param value
     */    
    public static void openBillInfoShowPage(String billNumber, Long billId, IReportView view, OperationStatus value) {
        // The bill opens in a new main-window tab, and the passed status decides the mode it is
        // shown in.
        final BillShowParameter showParameter = new BillShowParameter();
        showParameter.setFormId(billNumber);
        showParameter.setPkId(billId);
        showParameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
        showParameter.setStatus(value);
        view.showForm(showParameter);
    }

    /**
     * Queries the pdm_bom_eco entity for the id column only and reports true if at least one row
     * matches; try-with-resources closes the DataSet even when iteration throws.
     */
    public static boolean checkBillExist(Long billId) {
        QFilter billFilter = new QFilter("id", "=", billId);
        boolean isExists = false;
        try (DataSet dataSet = QueryServiceHelper.queryDataSet(PlatformUtils.class.getName(), "pdm_bom_eco", "id", new QFilter[] {
            billFilter
        }, null)) {           
            if (dataSet.hasNext()) {
                isExists = true;
            }
        }
        return isExists;
    }    

    /**
     * Pure delegation to the permission service, which returns the organization ids where the user
     * holds the given permission item for the entity.
     */
    public static List<Long> getMyPermissOrgUnit(Long userId, String appId, String entityNum, String permItemId) {
        List<Long> orgIds = PermissionServiceHelper.getAllPermissionOrgs(userId, appId, entityNum, permItemId);
        return orgIds;
    }

    /**
     * dateType is a Calendar field constant and Calendar.add carries overflow into larger fields,
     * so adding one day to the last day of a month gives the first of the next; a null date yields
     * null instead of throwing.
     */
    public static Date addInteger(Date date, int dateType, int amount) {
        Date myDate = null;
        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(dateType, amount);
            myDate = calendar.getTime();
        }
        return myDate;
    }

    public static Date addDay(Date date, int dayAmount) {
        return addInteger(date, Calendar.DATE, dayAmount);
    }

    /**
     * Same result as addInteger(date, Calendar.SECOND, amount), including null in and null out.
     */
    public static Date addSecond(Date date, int secondAmount) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.SECOND, secondAmount);
        return calendar.getTime();
    }

    public static boolean isDiffBoolean(boolean b1, boolean b2) {
        // Exclusive-or: true only when exactly one argument is true.
        return (b1 && b2) || (!b1 && !b2) ? false : true;
    }

    /**
     * Two nulls count as equal and one null counts as different; otherwise both dates are
     * formatted to whole seconds, so values differing only in milliseconds compare as equal.
     */
    public static boolean isDiffDate(Date date1, Date date2) {
        if (date1 == null && date2 == null) {
            return false;
        }
        if (date1 == null || date2 == null) {
            return true;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date1).equals(sdf.format(date2)) ? false : true;
    }

    public static boolean isDiffString(String s1, String s2) {
        if (s1 == null && s2 == null) {
            return false;
        }
        if (s1 == null || s2 == null) {
            return true;
        }
        return s1.equals(s2) ? false : true;
    }

    public static boolean isDiffDynamicObject(DynamicObject d1, DynamicObject d2) {
        // A null object is treated as primary key 0L, so null and an object whose Long key is 0
        // compare as equal; keys of different boxed types are never equal.
        Object d1Pk = (d1 == null) ? 0L : d1.getPkValue();
        Object d2Pk = (d2 == null) ? 0L : d2.getPkValue();
        return d1Pk.equals(d2Pk) ? false : true;
    }

    /**
     * Appends dy unless an element with the same primary key is already present. Objects with a
     * null or 0 key have no identity yet, so they are always appended. Each call scans the list
     * linearly.
     */
    public static void addList(List<DynamicObject> list, DynamicObject dy) {
        Object pk = dy.getPkValue();
        if (pk == null || pk.equals(0L)) {
            list.add(dy);
            return;
        }
        for (DynamicObject dy2 : list) {
            if (pk.equals(dy2.getPkValue())) {
                return;
            }
        }
        list.add(dy);
    }

    /**
     * Each element is converted with getLong, and duplicate values collapse into one entry.
     */
    public static Set<Long> jsonArrayToSet(JSONArray jsArray) {
        int size = jsArray.size();
        Set<Long> set = new HashSet<>(size);
        for (int i = 0; i < size; i++) {
            set.add(jsArray.getLong(i));
        }
        return set;
    }

    public static boolean isNullJsonObject(JSONObject data) {
        return (data == null || data.isEmpty() || data.size() < 1);
    }

    public static boolean isNullSet(Set data) {
        return (data == null || data.isEmpty());
    }

    public static boolean isNullList(List data) {
        return (data == null || data.isEmpty());
    }

    /**
     * Zero is treated like null, matching the 0L "no id" convention used by getDynamicObjectId and
     * addList.
     */
    public static boolean isNullLong(Long data) {
        return (data == null || data.equals(0L));
    }

    public static boolean isNullString(String data) {
        return StringUtils.isEmpty(data);
    }

    public static boolean isNullDataSet(DataSet data) {
        return (data == null || data.isEmpty());
    }

    public static boolean isNullCollection(DynamicObjectCollection data) {
        return (data == null || data.isEmpty());
    }

    /**
     * Missing keys give 0L and Long values are returned as is; anything else is parsed from
     * toString, so the string "12" works but a BigDecimal 12.0 throws NumberFormatException.
     */
    public static Long getLongValue(Map<String, Object> data, String field) {
        Object value = data.get(field);
        return (value == null) ? 0L
            : (value instanceof Integer) ? Long.parseLong(value.toString()) : ((value instanceof Long) ? (Long)value : Long.parseLong(value.toString()));
    }

    public static int getIntValue(Map<String, Object> data, String field) {
        Object value = data.get(field);
        // Missing keys give 0; non-Integer values are parsed from toString with the same failure
        // on non-integral text.
        return (value == null) ? 0 : ((value instanceof Integer) ? (Integer)value : Integer.parseInt(value.toString()));
    }

    public static BigDecimal getBigDecimalValue(Map<String, Object> data, String field) {
        Object value = data.get(field);
        // Integers are converted through their text and every other non-null value must already be
        // a BigDecimal, otherwise the cast throws ClassCastException.
        return (value == null) ? BigDecimal.ZERO : ((value instanceof Integer) ? new BigDecimal(value.toString()) : (BigDecimal)value);
    }

    public static Date getDateValue(Map<String, Object> data, String field) {
        Object value = data.get(field);
        // A Long is read as epoch milliseconds, for example 0L becomes the epoch instant; every
        // other non-null value must already be a Date.
        return (value == null) ? null : ((value instanceof Long) ? new Date((Long)value) : (Date)value);
    }

    public static String getStringValue(Map<String, Object> data, String field) {
        Object value = data.get(field);
        // Missing keys give an empty string rather than null; non-strings go through toString.
        return (value == null) ? "" : ((value instanceof String) ? (String)value : value.toString());
    }

    /**
     * 获取boolean值，为空、空串或0时返回false，否则按Boolean取值
     * 
     * @param data
     * @param field
     * @return
     */
    public static boolean getBooleanValue(Map<String, Object> data, String field) {
        Object value = data.get(field);
        // After the null, "" and "0" checks the value must be a Boolean, so an Integer 1 or the
        // string "true" throws ClassCastException.
        return (value == null || "".equals(value.toString()) || "0".equals(value.toString())) ? false : (boolean)value;
    }

    /**
     * Reads the page cache identified by the given option string, and only the exact value "1"
     * under opProgressStop counts as a stop request.
     */
    public static boolean isStop(String pageCacheOption) {
        PageCache pageCache = new PageCache(pageCacheOption);
        String startProgress = pageCache.get("opProgressStop");
        return "1".equals(startProgress);
    }

    public static Set<Long> ListToSet(List<Object> list) {
        Set<Long> set = new HashSet<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            // Each element is cast to Long, so any other element type throws ClassCastException.
            set.add((Long)list.get(i));
        }
        return set;
    }

    /**
     * Null parts become empty strings, so (null, "A") gives "_A"; getEcoBomId and getGroupNo split
     * such keys back apart.
     */
    public static String getUnionString(Object obj1, Object obj2) {
        StringBuilder sb = new StringBuilder();
        sb.append(obj1 == null ? "" : obj1.toString());
        sb.append("_");
        sb.append(obj2 == null ? "" : obj2.toString());
        return sb.toString();
    }

    /**
     * Four-part form of the same key, e.g. (1, 2, null, 4) gives "1_2__4".
     */
    public static String getUnionString(Object obj1, Object obj2, Object obj3, Object obj4) {
        StringBuilder sb = new StringBuilder();
        sb.append(obj1 == null ? "" : obj1.toString());
        sb.append("_");
        sb.append(obj2 == null ? "" : obj2.toString());
        sb.append("_");
        sb.append(obj3 == null ? "" : obj3.toString());
        sb.append("_");
        sb.append(obj4 == null ? "" : obj4.toString());
        return sb.toString();
    }

    /**
     * Takes the text before the first underscore, so "1001_G1" gives 1001; without an underscore
     * indexOf is -1 and substring throws.
     */
    public static Long getEcoBomId(String keyString) {
        int idx = keyString.indexOf("_");
        return Long.parseLong(keyString.substring(0, idx));
    }

    /**
     * Takes everything after the first underscore, so "1001_G_2" gives "G_2"; without an
     * underscore idx+1 is 0 and the whole string comes back.
     */
    public static String getGroupNo(String keyString) {
        int idx = keyString.indexOf("_");
        return keyString.substring(idx + 1);
    }

    /**
     * Accepts JSON-like text such as "[1, 2,,2]", which gives {1, 2}. All brackets are removed,
     * the rest is split on commas, empty tokens are skipped and the others are trimmed before
     * parsing. A non-numeric token throws NumberFormatException.
     */
    public static Set<Long> ParseStringToLongSet(String str) {
        if (StringUtils.isEmpty(str)) {
            return new HashSet<>(16);
        }
        str = str.replace("[", "");
        str = str.replace("]", "");
        String[] array = str.split(",");
        int size = array.length;
        Set<Long> set = new HashSet<>(size);
        for (int i = 0; i < size; i++) {
            String value = array[i];
            if (!StringUtils.isEmpty(value)) {
                value = value.trim();
                set.add(Long.parseLong(value));
            }
        }
        return set;
    }

    /**
     * Same parsing as ParseStringToLongSet, but order and duplicates are kept: "[3,1,3]" gives [3,
     * 1, 3].
     */
    public static List<Long> ParseStringToLongList(String str) {
        if (StringUtils.isEmpty(str)) {
            return new ArrayList<>(16);
        }
        str = str.replace("[", "");
        str = str.replace("]", "");
        String[] array = str.split(",");
        int size = array.length;
        List<Long> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            String value = array[i];
            if (!StringUtils.isEmpty(value)) {
                value = value.trim();
                list.add(Long.parseLong(value));
            }
        }
        return list;
    }

    /**
     * String variant: brackets are stripped anywhere in the text, including inside values, and
     * each kept token is trimmed.
     */
    public static Set<String> ParseStringToSet(String str) {
        if (StringUtils.isEmpty(str)) {
            return new HashSet<>(16);
        }
        str = str.replace("[", "");
        str = str.replace("]", "");
        String[] array = str.split(",");
        int size = array.length;
        Set<String> set = new HashSet<>(size);
        for (int i = 0; i < size; i++) {
            String value = array[i];
            if (StringUtils.isEmpty(value)) {
                continue;
            }
            set.add(value.trim());
        }
        return set;
    }

    /**
     * Collects an error text from a priority cascade. Validation messages are concatenated with no
     * separator. Each later source (all error infos, the result message, the interaction context's
     * simple message, and finally the whole result's toString for failures) is used only while
     * nothing has been collected yet.
     */
    public static String getErrorMsg(OperationResult operationResult) {
        StringBuilder errMsg = new StringBuilder();
        List<ValidateResult> validateErrors = operationResult.getValidateResult().getValidateErrors();
        for (ValidateResult validateResult : validateErrors) {
            List<OperateErrorInfo> allErrorInfo = validateResult.getAllErrorInfo();
            allErrorInfo.forEach(operateErrorInfo -> {
                String message = operateErrorInfo.getMessage();
                errMsg.append(message);
            });
        }
        if (errMsg.length() < 1 && !operationResult.getAllErrorInfo().isEmpty()) {
            errMsg.append(operationResult.getAllErrorInfo());
        }
        if (errMsg.length() < 1 && !operationResult.isSuccess() && operationResult.getMessage() != null) {
            errMsg.append(operationResult.getMessage());
        }
        if (errMsg.length() < 1 && operationResult.getInteractionContext() != null && operationResult.getInteractionContext().getSimpleMessage() != null) {
            errMsg.append(operationResult.getInteractionContext().getSimpleMessage());
        }
        if (errMsg.length() < 1 && !operationResult.isSuccess()) {
            errMsg.append(operationResult.toString());
        }
        return errMsg.toString();
    }

    public static QFilter getQFilter(String filterContent, String entityName) {
        FilterBuilder fb = getFilterBuilder(filterContent, entityName);
        return fb.getQFilter();
    }

    /**
     * Deserializes a stored FilterCondition JSON and builds it against the entity's metadata. A
     * UserService is attached before buildFilter(false), so the builder has it during the build;
     * getQFilter reads the built filter from here.
     */
    public static FilterBuilder getFilterBuilder(String filterContent, String entityName) {
        MainEntityType entityType = MetadataServiceHelper.getDataEntityType(entityName);
        FilterCondition filterCondition = SerializationUtils.fromJsonString(filterContent, FilterCondition.class);
        FilterBuilder fb = new FilterBuilder(entityType, filterCondition);
        UserService userService = new UserService();
        fb.setUserService(userService);
        fb.buildFilter(false);
        return fb;
    }

    /**
     * Prefers the short exception message and falls back to the full stack trace text only when
     * the message is empty.
     */
    public static String getSimpleExceptionString(Exception ex) {
        String msg = ex.getMessage();
        if (StringUtils.isEmpty(msg)) {
            msg = ExceptionUtils.getExceptionStackTraceMessage(ex);
        }
        return msg;
    }

    public static String getExceptionString(Exception ex) {
        return ExceptionUtils.getExceptionStackTraceMessage(ex);
    }

    /**
     * 取较大日期
     * 
     * @param d1
     * @param d2
     * @return
     */
    public static Date getMaxDate(Date d1, Date d2) {
        // On equal dates d1 is returned; either argument being null throws NullPointerException.
        return (d1.compareTo(d2) >= 0) ? d1 : d2;
    }

    /**
     * 取较小日期
     * 
     * @param d1
     * @param d2
     * @return
     */
    public static Date getMinDate(Date d1, Date d2) {
        // On equal dates d1 is returned, the same tie rule as getMaxDate.
        return (d1.compareTo(d2) <= 0) ? d1 : d2;
    }

    /**
     * An empty or null map gives 0L. Otherwise the value of whichever entry the map's iterator
     * yields first, which is well defined only for ordered or single-entry maps.
     */
    public static Long getFirstLongValueFromMap(Map<Long, Long> dataMap) {
        if (dataMap == null || dataMap.isEmpty()) {
            return 0L;
        }
        return dataMap.entrySet().iterator().next().getValue();
    }

    /**
     * 按属性逐一复制动态对象
     *
     * @param sourceObj
     * @return
     */
    public static DynamicObject copyDynamicObject(DynamicObject sourceObj) {
        if (sourceObj == null) {
            return null;
        }
        // Builds a new object of the same dynamic type and assigns every property declared by that
        // type from the source.
        DynamicObject copyObj = new DynamicObject(sourceObj.getDynamicObjectType());
        DataEntityPropertyCollection properties = sourceObj.getDynamicObjectType().getProperties();
        for (IDataEntityProperty propertyName : properties) {
            copyObj.set(propertyName, sourceObj.get(propertyName));
        }
        return copyObj;
    }

    /**
     * Unlike the other converters, null input returns null rather than an empty set.
     */
    public static Set<String> ParseLongToStringSet(Set<Long> longSet) {
        if (longSet == null) {
            return null;
        }
        Set<String> sSet = new HashSet<>(longSet.size());
        for (Long id : longSet) {
            sSet.add(String.valueOf(id));
        }
        return sSet;
    }

    /**
     * Returns the list stored under paramName. The JSONArray check must come first because a
     * JSONArray is also a List but not an ArrayList, so it would fail the cast below; its elements
     * are copied into a fresh list. A plain List is returned as the same instance from the map,
     * not a copy, and any other value type gives an empty list.
     */
    public static List<Object> getPkIdsFromMap(Map<String, Object> returnMap, String paramName) {
        List<Object> sucessPkIds = new ArrayList<>(16);
        if (returnMap == null) {
            return sucessPkIds;
        }
        Object result = returnMap.get(paramName);
        if (result == null) {
            return sucessPkIds;
        }
        if (result instanceof JSONArray) {
            for (Object json : (JSONArray)result) {
                sucessPkIds.add(json);
            }
            return sucessPkIds;
        }
        if (result instanceof List) {
            return (ArrayList)result;
        }
        return sucessPkIds;
    }

    /**
     * 是否禁用BOM组
     * 
     * @return
     */
    public static boolean isDisableGroupNo() {
        // Reads the PDM parameter ECN_DisableGroupNo through the parameter helper.
        return PdmParamSetHelper.getBooleanParamValue("ECN_DisableGroupNo");
    }

    /**
     * Serializes with Hessian2 into a GZIP stream. The Hessian buffer is flushed and closed, then
     * gos.finish writes the GZIP trailer before toByteArray; reading the bytes earlier would give
     * a truncated stream that decode cannot inflate. IOException is rethrown unchecked.
     */
    public static final byte[] encode(Object object) {
        if (object == null) {
            return empty_bs;
        }
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream(1024); GZIPOutputStream gos = new GZIPOutputStream(bos)) {
            Hessian2Output output = new Hessian2Output(gos);
            output.writeObject(object);
            output.getBytesOutputStream().flush();
            output.close();
            gos.finish();
            return bos.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A null array gives "", but an empty array decodes to null and so returns null; a decoded
     * object that is not a String also returns null.
     */
    public static final String decodeToString(byte[] bs) {
        if (bs == null) {
            return "";
        }
        Object ret = decode(bs);
        if (ret == null) {
            return null;
        } else if (ret instanceof String) {
            return (String)ret;
        }
        return null;
    }

    /**
     * Reverses encode: inflate the GZIP stream, then read one Hessian2 object. Any failure, such
     * as bytes that are not GZIP, is rethrown as RuntimeException.
     */
    public static final Object decode(byte[] bs) {
        if (bs == null || bs.length == 0) {
            return null;
        }
        try (InputStream is = new ByteArrayInputStream(bs); GZIPInputStream gis = new GZIPInputStream(is)) {
            Hessian2Input input = new Hessian2Input(gis);
            Object ret = input.readObject();
            input.close();
            return ret;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 文档中心给文件权限，防止报没权限
     *
     * @param url
     * @param appid
     * @param entity
     * @param permissionid
     */
    public static void addFilePermission(String url, String appid, String entity, String permissionid) {
        // The temporary file id is the url's "id" query parameter. Entity, app and permission item
        // are stored as JSON under "TempFileCheckId:" plus that id in the distributed cache, with
        // an expiry argument of 7200 (2*60*60).
        String tempFileId = UrlUtil.getParam(url, "id");
        Map<String, Object> refEntitiyMap = new HashMap<>(2);
        refEntitiyMap.put("entityNum", entity);
        refEntitiyMap.put("appId", appid);
        refEntitiyMap.put("permissionItemId", permissionid);

        DistributeSessionlessCache redisCache = CacheFactory.getCommonCacheFactory().getDistributeSessionlessCache("", true);
        redisCache.put("TempFileCheckId:" + tempFileId, SerializationUtils.toJsonString(refEntitiyMap), 2 * 60 * 60);
    }

    /**
     * 分式数相乘
     * 
     * @param parentMole
     * @param parentDone
     * @param childMole
     * @param childDone
     * @return
     */
    public static Fraction qtyMul(BigDecimal parentMole, BigDecimal parentDone, BigDecimal childMole, BigDecimal childDone) {
        // Numerators and denominators are multiplied separately and the product is reduced: 1/2 ×
        // 2/3 gives 2/6, which reduces to 1/3.
        BigDecimal newMole = MMCUtils.multiply(parentMole, childMole);
        BigDecimal newDone = parentDone.multiply(childDone);
        return getDivideComQty(newMole, newDone);
    }

    public static boolean isIntBigdecimal(BigDecimal value) {
        BigInteger valueInt = value.toBigInteger();
        // compareTo ignores scale, so 2.00 counts as an integer while 2.5 does not.
        return (value.compareTo(new BigDecimal(valueInt)) == 0);
    }

    /**
     * 小数转换成分数
     *
     * @param qty
     * @return
     */
    public static Fraction convertToFraction(BigDecimal qty) {
        // Integers, including zero, become qty/1 directly; this also guarantees the split below
        // finds a fractional part.
        if (isIntBigdecimal(qty) || qty.compareTo(BigDecimal.ZERO) == 0) {
            return new Fraction(qty, BigDecimal.ONE);
        }
        // Digits after the point in plain notation set the denominator: 0.25 gives 2 places, so
        // 25/100, reduced to 1/4; 1.50 keeps its trailing zero, so 150/100 reduced to 3/2.
        int decimalPlaces = qty.toPlainString().split("\\.")[1].length();
        // 分母
        BigDecimal done = BigDecimal.valueOf(Math.pow(10.0D, decimalPlaces));
        // 分子
        BigDecimal mole = MMCUtils.multiply(qty, done);
        return getDivideComQty(mole, done);
    }

    /**
     * 两个分式数相加
     * 
     * @param oldMole
     * @param oldDone
     * @param newMole
     * @param newDone
     * @return
     */
    public static Fraction qtyAdd(BigDecimal oldMole, BigDecimal oldDone, BigDecimal newMole, BigDecimal newDone) {
        // Cross-multiplies onto a common denominator: 1/2 + 1/3 gives comDone 6 and numerators 3
        // and 2, so 5/6.
        BigDecimal comDone = MMCUtils.multiply(oldDone, newDone);
        BigDecimal oldMole2 = MMCUtils.multiply(oldMole, newDone);
        BigDecimal newMole2 = MMCUtils.multiply(newMole, oldDone);
        BigDecimal addMole = newMole2.add(oldMole2);
        Fraction addFraction = getDivideComQty(addMole, comDone);
        // A zero sum comes back from getDivideComQty as 0/1, and this step restores an operand
        // denominator instead; 1/4 + (-1/4) gives 0/4. When the denominators are equal both
        // branches set the same value.
        if (addFraction.getMole().compareTo(BigDecimal.ZERO) == 0) {
            if (oldDone.compareTo(newDone) == 0) {
                addFraction.setDone(oldDone);
            } else {
                addFraction.setDone(newDone);
            }
        }
        return addFraction;
    }

    /**
     * 两个分式数相减
     * 
     * @param oldMole
     * @param oldDone
     * @param newMole
     * @param newDone
     * @return
     */
    public static Fraction qtySub(BigDecimal oldMole, BigDecimal oldDone, BigDecimal newMole, BigDecimal newDone) {
        // Computes new minus old, not old minus new: old 1/2 and new 3/4 give 6/8 - 4/8 = 2/8,
        // reduced to 1/4. A zero difference stays 0/1 here, unlike qtyAdd.
        BigDecimal comDone = MMCUtils.multiply(oldDone, newDone);
        BigDecimal oldMole2 = MMCUtils.multiply(oldMole, newDone);
        BigDecimal newMole2 = MMCUtils.multiply(newMole, oldDone);
        BigDecimal diffMole = newMole2.subtract(oldMole2);
        return getDivideComQty(diffMole, comDone);
    }

    /**
     * 分式数约分，分子或分母为0时返回0/1
     * 
     * @param mole
     * @param done
     * @return
     */
    public static Fraction getDivideComQty(BigDecimal mole, BigDecimal done) {
        // A zero numerator or denominator gives 0/1. A denominator of 1 is left as is; otherwise
        // both parts are divided by the GCD of |mole| and done, so the sign stays on the
        // numerator: -6/4 gives -3/2.
        if (mole.compareTo(BigDecimal.ZERO) == 0 || done.compareTo(BigDecimal.ZERO) == 0) {
            mole = BigDecimal.ZERO;
            done = BigDecimal.ONE;
        } else if (done.compareTo(BigDecimal.ONE) != 0) {
            BigDecimal com = getCom(mole.abs(), done);
            if (com.compareTo(BigDecimal.ONE) != 0) {
                mole = MMCUtils.divide(mole, com);
                done = MMCUtils.divide(done, com);
            }
        }
        return new Fraction(mole, done);
    }

    /**
     * Euclid's algorithm with remainder: getCom(12, 18) goes 18,12 then 12,6 then 6,0 and returns
     * 6. remainder also works on decimals, so getCom(0.5, 0.25) gives 0.25.
     */
    public static BigDecimal getCom(BigDecimal num1, BigDecimal num2) {
        while (num2.compareTo(BigDecimal.ZERO) != 0) {
            BigDecimal temp = num2;
            num2 = num1.remainder(num2);
            num1 = temp;
        }
        return num1;
    }

    /**
     * 解决excel的CSV注入问题，在+-@=前加一个\t
     * 
     * @return
     */
    public static String excelCSVChar(String value) {
        // Null or empty input is returned unchanged.
        if (value == null || "".equals(value)) {
            return value;
        }
        String firstChar = value.substring(0, 1);
        // A leading +, -, @ or = gets a tab prefix so a spreadsheet reads the cell as text:
        // "=SUM(A1)" becomes "\t=SUM(A1)". A quoted value starting with one of these is prefixed
        // only when it also ends with a quote.
        if (firstChar.equals("+") || firstChar.equals("-") || firstChar.equals("@") || firstChar.equals("=")) {
            value = "\t" + value;
        } else if (value.startsWith("\"+") || value.startsWith("\"-") || value.startsWith("\"@") || value.startsWith("\"=")) {
            if (value.endsWith("\"")) {
                value = "\t" + value;
            }
        }
        return value;
    }

    /**
     * Null gives 0L, the same "no id" value used elsewhere; a primary key that is not a Long
     * throws ClassCastException.
     */
    public static Long getDynamicObjectId(DynamicObject dy) {
        if (dy == null) {
            return 0L;
        }
        return (Long)dy.getPkValue();
    }
}
