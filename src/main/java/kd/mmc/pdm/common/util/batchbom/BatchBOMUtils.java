/*
 * Helpers for batch BOM changes. They turn edited field keys into the names of properties on the
 * BOM entry type, shift dates back by one second to close or open validity windows, and release
 * modify locks on manufacturing BOMs. They also detect duplicate component rows. Duplicate
 * detection builds a key from the configured dimensions and records rows in a map that the caller
 * owns. Only rows with the same key whose validity periods overlap count as duplicates.
 * `repeatAddEcoEntrys` runs this first over the existing BOM entries and then over the rows that a
 * change adds.
 */
package kd.mmc.pdm.common.util.batchbom;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;
import kd.bos.mutex.DataMutex;
import kd.mmc.pdm.common.util.MMCUtils;

public class BatchBOMUtils {
    /**
     * Configured-code entry property. It is removed from the field list when the BOM type is not a
     * sale BOM.
     */
    private static final String CONFIG_CODE = "entryconfiguredcode";

    /**
     * Unlike the two-argument overload, this does not append `configproperties` and `entryunit`.
     */
    public static List<String> getModifyFieldList(List<String> modifyFieldList, DataEntityPropertyCollection properties, DynamicObject bomInfo) {
        List<String> mPropList = fieldTrans(modifyFieldList, properties, bomInfo);
        return mPropList;
    }

    /**
     * Takes the properties from the `entry` collection of the BOM. It goes through
     * `getReplaceFieldList`, so the result always ends with `configproperties` and `entryunit`.
     */
    public static List<String> getModifyFieldList(List<String> modifyFiledList, DynamicObject bomInfo) {
        DataEntityPropertyCollection properties = bomInfo.getDynamicObjectCollection("entry").getDynamicObjectType().getProperties();
        return BatchBOMUtils.getReplaceFieldList(modifyFiledList, properties, bomInfo);
    }


    public static List<String> getReplaceFieldList(List<String> modifyField, DataEntityPropertyCollection properties, DynamicObject bomInfo) {
        List<String> rplacePropList = fieldTrans(modifyField, properties, bomInfo);
        // Appended without checking that they exist on the type or are already in the list, so
        // they can appear twice.
        rplacePropList.add("configproperties");
        rplacePropList.add("entryunit");

        return rplacePropList;
    }

    private static List<String> fieldTrans(List<String> modifyField, DataEntityPropertyCollection properties, DynamicObject bomInfo) {
        List<String> replaceFiedList = new ArrayList<>(16);
        // A key containing `_ctrl`, `_qty` or `_set` is cut at its first underscore. For example,
        // `entryqty_ctrl` becomes `entryqty`, but `a_b_qty` becomes `a`.
        modifyField.forEach(fieldName -> {
            if (StringUtils.contains(fieldName, "_ctrl") || StringUtils.contains(fieldName, "_qty")
                    || StringUtils.contains(fieldName, "_set")) {
                replaceFiedList.add(fieldName.substring(0, fieldName.indexOf("_")));
            } else {
                replaceFiedList.add(fieldName);
            }
        });

        DynamicObject bomTypeDO = bomInfo.getDynamicObject("type");
        // Modifies `replaceFiedList` in place before it is matched against the properties.
        isConfigCodeEdit(replaceFiedList, bomTypeDO);

        List<String> rplacePropList = new ArrayList<>(32);
        // Keeps only names that exist on the entry type. The output follows property order and
        // holds each property at most once, even if several input keys map to it.
        properties.forEach(property -> {
            if (replaceFiedList.contains(property.getName())) {
                rplacePropList.add(property.getName());
            }
        });

        return rplacePropList;
    }

    /**
     * Does nothing for a null or empty list or a null BOM type. For a type whose `issalebom` flag
     * is false, it drops the configured-code key so that field is never treated as edited.
     */
    private static void isConfigCodeEdit(List<String> propList, DynamicObject bomTypeDO) {
        if (propList == null || propList.isEmpty()) {
            return;
        }

        if (bomTypeDO != null) {
            boolean issalebom = MMCUtils.getDynamicObjectBooleanData(bomTypeDO, "issalebom");
            if (!issalebom) {
                propList.remove(CONFIG_CODE);
            } else {
                if (!propList.contains(CONFIG_CODE)) {
                    propList.remove(CONFIG_CODE);
                }
            }
        }
    }

    /**
     * Returns the change entry's `entryvaliddate` minus one second, so the old row ends just
     * before the new one starts.
     */
    public static Date getInvalidityDateFromChangeEntry(DynamicObject invalidEntry) {
        Date modifVaildDate = MMCUtils.getDynamicObjectDateData(invalidEntry, "entryvaliddate");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(modifVaildDate);
        // Calendar is lenient by default, so a second of -1 borrows from the minute. For example,
        // 10:00:00 becomes 09:59:59.
        int second = calendar.get(Calendar.SECOND) - 1;
        calendar.set(Calendar.SECOND, second);
        Date invalidDate = calendar.getTime();

        return invalidDate;
    }

    /**
     * Returns true only when the date lies strictly inside the entry's validity window. A date
     * equal to either bound, or any missing date, gives false.
     */
    public static boolean checkInvalidDate(DynamicObject bomEntry, Date invalidDate) {
        boolean checkRes = false;
        Date bomEntryEffectuateDate = MMCUtils.getDynamicObjectDateData(bomEntry, "entryvaliddate");
        Date bomEntryInvalidDate = MMCUtils.getDynamicObjectDateData(bomEntry, "entryinvaliddate");
        if (invalidDate == null || bomEntryEffectuateDate == null || bomEntryInvalidDate == null) {
            return checkRes;
        }

        if (bomEntryEffectuateDate.before(invalidDate) && bomEntryInvalidDate.after(invalidDate)) {
            checkRes = true;
        }

        return checkRes;
    }

    /**
     * Same one-second shift as `getInvalidityDateFromChangeEntry`, but on a given date. Modes C, B
     * and D below use it on `acttime`.
     */
    public static Date getNewEntryValidDate(Date validTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(validTime);
        int second = calendar.get(Calendar.SECOND) - 1;
        calendar.set(Calendar.SECOND, second);

        return calendar.getTime();
    }

    /**
     * Releases the `modify` locks held on `pdm_mftbom` records in one batch call. An empty
     * collection returns without creating a mutex.
     */
    public static void batchReleaseMutex(DynamicObjectCollection modifyBomDOC) {
        if (modifyBomDOC.isEmpty()) {
            return;
        }

        List mutexRequireList = new ArrayList(1);
        String groupId = "default_netctrl";
        // One request per BOM, with the primary key passed as a string and every request in the
        // `default_netctrl` group.
        for (DynamicObject bom : modifyBomDOC) {
            long bomPk = bom.getLong("id");
            Map<String, Object> requireParam = new HashMap<>();
            requireParam.put("dataObjId", bomPk + "");
            requireParam.put("groupId", groupId);
            requireParam.put("entityKey", "pdm_mftbom");
            requireParam.put("operationKey", "modify");
            mutexRequireList.add(requireParam);
        }
        try (DataMutex dataMutex = DataMutex.create()) {
            dataMutex.batchRelease(mutexRequireList);
        } catch (Exception e) {
            throw new KDException(e, new ErrorCode("ReleaseMutexException", e.getMessage()), new Object[0]);
        }

    }

    /**
     * Returns a stored row with the same dimension key whose validity period overlaps this
     * entry's, or null. When nothing overlaps, the entry is added under its key, so later calls
     * compare against it. A blank dimension string returns null and records nothing.
     */
    public static DynamicObject repeatEcoEntryValidate(String verifyDimension, Map<String, List<DynamicObject>> repeatEntryDataMap, DynamicObject entryData) {
        DynamicObject repeatRow = null;
        if (StringUtils.isEmpty(verifyDimension.trim())) {
            return repeatRow;
        }
        // Codes are matched exactly, so a code with a space such as ` B` falls into the default
        // branch and adds nothing to the key.
        String[] splits = verifyDimension.split(",");
        // key made of the values of the configured dimensions
        StringBuilder uniqueBuilder = new StringBuilder();
        // Codes are appended in the order listed. For example, `A,D` with material id 100 and
        // operation `10` gives the key `100:10:`. An empty value adds nothing, so rows missing a
        // dimension share a shorter key.
        for (int i = 0; i < splits.length; i++) {
            switch (splits[i]) {
                case "A":
                    DynamicObject material = entryData.getDynamicObject("entrymaterialid");
                    if (material != null) {
                        long materialPk = material.getLong("id");
                        uniqueBuilder.append(materialPk).append(":");
                    }
                    break;
                case "B":
                    DynamicObject version = entryData.getDynamicObject("entryversion");
                    if (version != null) {
                        long versionPk = version.getLong("id");
                        uniqueBuilder.append(versionPk).append(":");
                    }
                    break;
                case "C":
                    DynamicObject auxproperty = entryData.getDynamicObject("entryauxproperty");
                    if (auxproperty != null) {
                        long auxpropertyPk = auxproperty.getLong("id");
                        uniqueBuilder.append(auxpropertyPk).append(":");
                    }
                    break;
                case "D":
                    String operationNumber = entryData.getString("entryoperationnumber");
                    if (StringUtils.isNotEmpty(operationNumber)) {
                        uniqueBuilder.append(operationNumber).append(":");
                    }
                    break;
                case "E":
                    DynamicObject configCode = entryData.getDynamicObject("entryconfiguredcode");
                    if (configCode != null) {
                        long configCodePk = configCode.getLong("id");
                        uniqueBuilder.append(configCodePk).append(":");
                    }
                    break;
                default:
                    break;
            }

        }

        // `getOrDefault` hands back a fresh list for a new key. The `put` at the end is what
        // stores it in the map.
        List<DynamicObject> repeatEntrys = repeatEntryDataMap.getOrDefault(uniqueBuilder.toString(), new ArrayList<>(2));
        if (repeatEntrys.isEmpty()) {
            repeatEntrys.add(entryData);
        } else {
            Date validate = getEntryValidData(entryData);
            Date invalidate = getEntryInValidData(entryData);

            // Stops at the first overlapping row. A duplicate is reported but not added, so it
            // does not become a comparison target.
            for (DynamicObject rowData : repeatEntrys) {
                Date repeatValidate = getEntryValidData(rowData);
                Date repeatInvalidate = getEntryInValidData(rowData);
                if (valiDateIntersect(validate, invalidate, repeatValidate, repeatInvalidate)) {
                    repeatRow = rowData;
                    break;
                }
            }

            if (repeatRow == null) {
                repeatEntrys.add(entryData);
            }
        }

        repeatEntryDataMap.put(uniqueBuilder.toString(), repeatEntrys);

        return repeatRow;
    }

    /**
     * Start of the row's effective period. Mode A uses `acttime` and mode C uses `acttime` minus
     * one second. Modes B and D, any other mode, or no mode all use `entryvaliddate`.
     */
    private static Date getEntryValidData(DynamicObject entryData) {
        String entryMode = getEntryMode(entryData);
        Date validate = entryData.getDate("entryvaliddate");
        if (StringUtils.isNotEmpty(entryMode)) {
            if (StringUtils.equals("A", entryMode)) {
                validate = entryData.getDate("acttime");
            } else if (StringUtils.equals("B", entryMode)) {
                validate = entryData.getDate("entryvaliddate");
            } else if (StringUtils.equals("C", entryMode)) {
                validate = BatchBOMUtils.getNewEntryValidDate(entryData.getDate("acttime"));
            } else if (StringUtils.equals("D", entryMode)) {
                validate = entryData.getDate("entryvaliddate");
            }
        }

        return validate;
    }

    /**
     * End of the row's effective period. Modes B and D use `acttime` minus one second, which
     * closes the row just before the change takes effect. Other cases keep `entryinvaliddate`.
     */
    private static Date getEntryInValidData(DynamicObject entryData) {
        String entryMode = getEntryMode(entryData);
        Date invalidate = entryData.getDate("entryinvaliddate");
        if (StringUtils.isNotEmpty(entryMode)) {
            if (StringUtils.equals("A", entryMode)) {
                invalidate = entryData.getDate("entryinvaliddate");
            } else if (StringUtils.equals("B", entryMode)) {
                invalidate = BatchBOMUtils.getNewEntryValidDate(entryData.getDate("acttime"));
            } else if (StringUtils.equals("C", entryMode)) {
                invalidate = entryData.getDate("entryinvaliddate");
            } else if (StringUtils.equals("D", entryMode)) {
                invalidate = BatchBOMUtils.getNewEntryValidDate(entryData.getDate("acttime"));
            }
        }

        return invalidate;
    }

    /**
     * Reads `entrymode` only if the row's type has both `acttime` and `entrymode`. Plain BOM
     * entries therefore get "" and keep their own dates.
     */
    private static String getEntryMode(DynamicObject entryData) {
        String entryMode = "";
        DataEntityPropertyCollection properties = entryData.getDynamicObjectType().getProperties();
        if (properties.containsKey("acttime") && properties.containsKey("entrymode")) {
            entryMode = entryData.getString("entrymode");
        }

        return entryMode;
    }

    /**
     * Prefers the master of `entrymaterial`. Only when `entrymaterial` is null does it fall back
     * to `entrymaterialid`. Returns "" if neither yields a material.
     */
    private static String getMaterialNumber(DynamicObject entry) {
        DynamicObject matInfo = entry.getDynamicObject("entrymaterial");
        DynamicObject material = null;
        if (matInfo != null) {
            material = matInfo.getDynamicObject("masterid");
        } else {
            material = entry.getDynamicObject("entrymaterialid");
        }

        String materialNumber = "";
        if (material != null) {
            materialNumber = material.getString("number");
        }

        return materialNumber;
    }

    /**
     * `checkRepeat` B gives a message that the component has several rows with identical
     * dimensions at the same time. C gives the same message, prefixed with a note that strict
     * control forbids duplicates. Any other value returns "". The first placeholder is the
     * material number and the second is the dimension labels.
     */
    public static String buildErrorMessageInfo(String verifyDimension, DynamicObject entry, DynamicObject repeatRow, String checkRepeat, String changeType) {
        String verifyDimensionStr = getVerifyDimensionStr(verifyDimension);

        String errorInfo = "";
        if ("B".equals(checkRepeat)) {
            String matNumber = getMaterialNumber(entry);
            errorInfo = String.format(ResManager.loadKDString("组件编码%1$s在同一时间内存在%2$s完全相同的多行分录。",
                    "BatchBOMUtils_0", "mmc-pdm-common", new Object[0]), matNumber, verifyDimensionStr);
        } else if ("C".equals(checkRepeat)) {
            String matNumber = getMaterialNumber(entry);
            errorInfo = String.format(ResManager.loadKDString("组件”重复性校验”为“严格控制”，不允许存在重复行，组件编码%1$s在同一时间内存在%2$s完全相同的多行分录。",
                    "BatchBOMUtils_1", "mmc-pdm-common", new Object[0]), matNumber, verifyDimensionStr);
        }

        return errorInfo;
    }


    /**
     * Returns null for a blank input. Otherwise it returns the localized labels of the recognized
     * codes, each followed by a separator, with the last separator cut off.
     */
    public static String getVerifyDimensionStr(String verifyDimension) {
        if (StringUtils.isEmpty(verifyDimension.trim())) {
            return null;
        }
        String[] splits = verifyDimension.split(",");
        StringBuilder messageBuilder = new StringBuilder();
        for (int i = 0; i < splits.length; i++) {
            switch (splits[i]) {
                case "A":
                    messageBuilder.append(ResManager.loadKDString("“物料”", "BatchBOMUtils_2",
                                    "mmc-pdm-common", new Object[0])).
                            append("、");
                    break;
                case "B":
                    messageBuilder.append(ResManager.loadKDString("“版本号”", "BatchBOMUtils_3",
                                    "mmc-pdm-common", new Object[0])).
                            append("、");
                    break;
                case "C":
                    messageBuilder.append(ResManager.loadKDString("“辅助属性”", "BatchBOMUtils_4",
                                    "mmc-pdm-common", new Object[0])).
                            append("、");
                    break;
                case "D":
                    messageBuilder.append(ResManager.loadKDString("“工序号”", "BatchBOMUtils_5",
                                    "mmc-pdm-common", new Object[0])).
                            append("、");
                    break;
                case "E":
                    messageBuilder.append(ResManager.loadKDString("“配置号”", "BatchBOMUtils_6",
                                    "mmc-pdm-common", new Object[0])).
                            append("、");
                    break;
                default:
                    break;
            }
        }

        String message = "";
        // With `A,B` the builder ends with a separator after the version label, which the
        // substring drops. If no code is recognized, the result is "".
        if (StringUtils.isNotEmpty(messageBuilder.toString())) {
            message = messageBuilder.substring(0, messageBuilder.length() - 1);
        }

        return message;
    }

    /**
     * Returns the concatenated duplicate messages, or "" when no duplicates are found. One shared
     * key map lets rows added by the change be checked against the existing entries registered in
     * the first loop.
     */
    public static String repeatAddEcoEntrys(
            DynamicObjectCollection ecoBomEntryDoc,
            DynamicObjectCollection bomEntryDOC,
            String checkRepeat,
            String verifyDimension,
            String changeType) {
        Map<String, List<DynamicObject>> repeatEntryDataMap = new HashMap<>(16);
        StringBuilder errorMsgBuilder = new StringBuilder();

        List<DynamicObject> addEcoBoms = new ArrayList<>(16);
        Map<Long, DynamicObject> ecnEntryMap = transFormEcoBomData(ecoBomEntryDoc, addEcoBoms);
        // An existing entry whose change row has mode B is neither checked nor registered. Entries
        // with no change row, or with mode C or E, are checked using the entry's own dates.
        for (DynamicObject bomEntry : bomEntryDOC) {
            long bomEntryPk = bomEntry.getLong("id");
            DynamicObject ecnBomEntry = ecnEntryMap.get(bomEntryPk);
            DynamicObject repeatRow = null;
            if (ecnBomEntry != null) {
                String entryMode = ecnBomEntry.getString("entrymode");
                if (!StringUtils.equals("B", entryMode)) {
                    repeatRow = BatchBOMUtils.repeatEcoEntryValidate(verifyDimension, repeatEntryDataMap, bomEntry);
                }
            } else {
                repeatRow = BatchBOMUtils.repeatEcoEntryValidate(verifyDimension, repeatEntryDataMap, bomEntry);
            }

            if (repeatRow != null) {
                errorMsgBuilder.append(BatchBOMUtils.buildErrorMessageInfo(verifyDimension, bomEntry, repeatRow, checkRepeat, changeType));
                // Each loop stops at its first duplicate, so at most two messages are produced,
                // one from each loop.
                break;
            }
        }

        // Only mode A rows reach this loop, because `transFormEcoBomData` puts them in
        // `addEcoBoms`.
        for (DynamicObject ecoBomEntry : addEcoBoms) {
            DynamicObject repeatRow = BatchBOMUtils.repeatEcoEntryValidate(verifyDimension, repeatEntryDataMap, ecoBomEntry);
            if (repeatRow != null) {
                errorMsgBuilder.append(BatchBOMUtils.buildErrorMessageInfo(verifyDimension, ecoBomEntry, repeatRow, checkRepeat, changeType));
                break;
            }
        }

        return errorMsgBuilder.toString();
    }

    /**
     * Only modes B, C and E with a positive entrybomentryid are keyed by that id, and a later row
     * with the same id replaces the earlier one. Mode A rows go to addEcoBoms. All other rows are
     * dropped.
     */
    private static Map<Long, DynamicObject> transFormEcoBomData(
            DynamicObjectCollection ecoBomEntryDoc, List<DynamicObject> addEcoBoms) {
        Map<Long, DynamicObject> ecnEntryMap = new HashMap<>(16);
        for (DynamicObject ecoBomEntry : ecoBomEntryDoc) {
            long entryBomEntryId = ecoBomEntry.getLong("entrybomentryid");
            String entryMode = ecoBomEntry.getString("entrymode");
            if (entryBomEntryId > 0 && (StringUtils.equals("B", entryMode) || StringUtils.equals("C", entryMode) || StringUtils.equals("E", entryMode))) {
                ecnEntryMap.put(entryBomEntryId, ecoBomEntry);
            } else if (StringUtils.equals("A", entryMode)) {
                addEcoBoms.add(ecoBomEntry);
            }
        }

        return ecnEntryMap;
    }

    /**
     * Tests two closed intervals for overlap by checking whether any endpoint of one lies within
     * the other, with the bounds counted as inside. For example, days 1–10 and 10–20 overlap
     * because end 10 falls in 10–20, while days 1–9 and 10–20 do not. All four dates must be
     * non-null, because `Date.before` and `Date.after` throw on null.
     */
    public static boolean valiDateIntersect(Date validate, Date invalidate, Date repeatValidate, Date repeatInvalidate) {
        boolean dateFlag = false;

        if (!validate.before(repeatValidate) && !validate.after(repeatInvalidate)) {
            dateFlag = true;
        } else if (!invalidate.before(repeatValidate) && !invalidate.after(repeatInvalidate)) {
            dateFlag = true;
        } else if (!repeatValidate.before(validate) && !repeatValidate.after(invalidate)) {
            dateFlag = true;
        } else if (!repeatInvalidate.before(validate) && !repeatInvalidate.after(invalidate)) {
            dateFlag = true;
        }

        return dateFlag;
    }
}
