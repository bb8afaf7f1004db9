/*
 * Validates the component rows of a bill of materials and of its change documents, and reports
 * problems as localized message text instead of throwing. checkEntry is the main path. It picks
 * the old or the "new_" field names through checkUseNewField, then runs its checks in a fixed
 * order and returns the first failure's message; an empty result means the row passed. Some checks
 * also write to the row: checkEntry sets entryisjumplevel and qtyEntryValidate clears qtyentry.
 * The instance methods compare a replacement row with the rows of one replacement group by
 * material, version, auxiliary property and configuration code, and record a message per BOM id in
 * a map the caller supplies.
 */
package kd.mmc.pdm.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.mmc.pdm.common.helper.BomMaterialAuxPropHelper;
import kd.bos.algo.DataSet;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.basedata.BaseDataServiceHelper;
import kd.bos.servicehelper.org.OrgUnitServiceHelper;
import kd.mmc.pdm.common.enums.MFTBOMEntryQtyTypeEnum;
import kd.mmc.pdm.common.enums.MaterialAttrEnum;

/**
 * BOM校验性代码
 */
public class CheckBOMUtils {

    /**
     * Static, so every instance and thread shares this one buffer; getErrInfo returns its current
     * text.
     */
    private static StringBuffer errInfo = new StringBuffer();

    private static final String MASTERID = "masterid";
    
    
    private static final String NUMBER = "number";
    
    /**
     * Property key that checkUseNewField looks up; when the property exists and holds "C", the
     * callers read the "new_" material, version and auxiliary fields instead of the plain ones.
     */
    private static final String CHANGETYPE = "changetype";
    
    private static final String NEW_ENTRYMATERIAL = "new_entrymaterial";
    
    /**
     * Field that holds the replacement material. checkEntryMaterial requires it when the change
     * type is "C", and checkMaterialIsAudit reads it in that case.
     */
    private static final String NEW_ENTRYMATERIALID = "new_entrymaterialid";
    
    private static final String NEW_ENTRYVERSION = "new_entryversion";
    
    private static final String NEW_ENTRYAUXPROPERTY = "new_entryauxproperty";
    
    /**
     * Configuration code reference, read from both rows by checkTwoEntryConsistent; a missing code
     * counts as id 0.
     */
    private static final String CONFIG_CODE = "entryconfiguredcode";
    
    private static final String NEW_CONFIG_CODE = "new_entryconfiguredcode";
    
    /**
     * An instance method that reads the static buffer, so any instance returns the same text.
     */
    public String getErrInfo() {
        return errInfo.toString();
    }

    /**
     * @param entityType
     *            实体标识
     * @param ctrlStrategy
     *            控制策略
     * @param parentId
     *            父引用ID
     * @return 组织ID集合
     */
    public static List<Long> getOrgRanges(String entityType, String ctrlStrategy, Long parentId) {
        // The org view comes from the entity's control view; when the entity has none, the fixed
        // view id 16 is used instead, so the org lookups below always get a view id.
        DynamicObject ctrlView = BaseDataServiceHelper.getCtrlview(entityType);
        // This initial 0 is always replaced by one of the two branches below.
        Long viewId = 0L;
        if (ctrlView == null) {
            viewId = 16L;
        } else {
            viewId = MMCUtils.getDynamicObjectPK(ctrlView);
        }
        // Strategy "5" returns every org under the view. Strategy "6" returns the subordinates of
        // parentId, found from a one-element list. Any other strategy, or a null one, yields a new
        // empty list, never null.
        if (StringUtils.equalsIgnoreCase(ctrlStrategy, "5")) {
            return OrgUnitServiceHelper.getAllOrgByViewId(viewId, false);
        } else if (StringUtils.equalsIgnoreCase(ctrlStrategy, "6")) {
            List<Long> useorgList = new ArrayList<>();
            useorgList.add(parentId);
            return OrgUnitServiceHelper.getAllSubordinateOrgs(viewId, useorgList, true);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 校验组件是否符合标准
     * 
     * @param entry
     * @param isVersion
     * @param row
     * @param changeOrg
     */
    public static String checkEntry(DynamicObject entry, boolean isVersion, int row, DynamicObject changeOrg) {

        // Each failing check appends one message and returns at once, so the result holds at most
        // one message; the order of the checks decides which problem is reported first.
        StringBuilder entryErrMsg = new StringBuilder();

        // A null row is the only case that returns a message before any field is read.
        if (entry == null) {
            entryErrMsg.append(ResManager.loadKDString("请填写组件信息。", "CheckBOMUtils_1", "mmc-pdm-common", new Object[0]));
            return entryErrMsg.toString();
        }
        
        // For a change type of "C" the material and version come from the "new_" fields, and
        // newFlagStr puts the localized "new-" prefix into the version messages so the user knows
        // which version is missing.
        boolean useNewField = checkUseNewField(entry);
        
        // 组件分录基础字段
        String materialField = "entrymaterialid";
        String versionField = "entryversion";
        String newFlagStr = "";
        
        if (useNewField) {
        	materialField = "new_entrymaterialid";
        	versionField = "new_entryversion";
        	newFlagStr = ResManager.loadKDString("新-", "CheckBOMUtils_2", "mmc-pdm-common", new Object[0]);
		}
        
        // The type decides which reference is mandatory: "A" needs a material and "B" needs a
        // feature type; other types skip both checks.
        String entryType = MMCUtils.getDynamicObjectStringData(entry, "entrytype"); // 组件类型
        DynamicObject entrymaterial = MMCUtils.getDynamicObjectDynamicObjectData(entry, materialField);// 组件编码
        DynamicObject entryFeatureType = MMCUtils.getDynamicObjectDynamicObjectData(entry, "featuretype");// 特征类

        // 当组件类型为A组件时，组件编码不能为空
        if (StringUtils.equals(entryType, "A") && entrymaterial == null) {
            entryErrMsg.append(String.format(ResManager.loadKDString("组件分录第“%1$s”行，请按要求填写“组件编码”。", "CheckBOMUtils_3", "mmc-pdm-common", new Object[0]),
                    row));
            return entryErrMsg.toString();
        }

        // 当组件类型为B特征类时，特征类字段不能为空
        if (StringUtils.equals(entryType, "B") && entryFeatureType == null) {
            entryErrMsg.append(String.format(ResManager.loadKDString("组件分录第“%1$s”行，请按要求填写“特征类”。", "CheckBOMUtils_4", "mmc-pdm-common", new Object[0]),
                    row));
            return entryErrMsg.toString();
        }

        // 物料是否启用版本
        Boolean isenablematerialversion = MMCUtils.getDynamicObjectBooleanData(entrymaterial, "isenablematerialversion");

        // 物料属性
        String entrymaterialattr = MMCUtils.getDynamicObjectStringData(entry, "entrymaterialattr");
        
        String entryQtyType = MMCUtils.getDynamicObjectStringData(entry, "entryqtytype");
        
        // 是否跳层
        boolean entryisjumplevel = true;
        
        
        // 物料属性是外购时-不跳层
        if (MaterialAttrEnum.PURCHASEDPART.getValue().equalsIgnoreCase(entrymaterialattr)) {
            entryisjumplevel = false;
            entry.set("entryisjumplevel", entryisjumplevel);
        } else if (MaterialAttrEnum.PHANTOMPART.getValue().equalsIgnoreCase(entrymaterialattr)) {
            entryisjumplevel = true;
            entry.set("entryisjumplevel", entryisjumplevel);
            // 是否跳层勾选，物料属性为虚拟的情况下，用量类型不能设置为：阶梯
            if(StringUtils.equalsIgnoreCase(entryQtyType, MFTBOMEntryQtyTypeEnum.STEP.getValue())) {
                entryErrMsg.append(String.format(ResManager.loadKDString("组件分录第“%1$s”行，“物料属性”等于“虚拟”时，“用量类型”不能等于“阶梯”。", "CheckBOMUtils_5", "mmc-pdm-common", new Object[0]),
                        row));
                return entryErrMsg.toString();
            }
        }

        // Dates are checked before quantities, so a row with bad dates and a bad numerator reports
        // only the dates.
        String checkDateMsg = checkValidDate(entry, row);
        if (!StringUtils.isBlank(checkDateMsg)) {
            entryErrMsg.append(checkDateMsg);
            return entryErrMsg.toString();
        }

        // The numerator must be strictly positive. For example, 0 gives compareTo 0 and -1 gives
        // 1, and both fail the ">= 0" test; 0.5 gives -1 and passes.
        BigDecimal entryqtynumerator = MMCUtils.getDynamicObjectBigDecimalData(entry, "entryqtynumerator");//用量分子
        if (BigDecimal.ZERO.compareTo(entryqtynumerator) >= 0) {
            entryErrMsg.append(String.format(ResManager.loadKDString("组件分录第“%1$s”行，用量分子必须大于0。", "CheckBOMUtils_6", "mmc-pdm-common", new Object[0]),
                    row));
            return entryErrMsg.toString();
        }
        
        // 判断使用的辅助属性
        String auxpropertyStr = checkEntryAuxproperty(entry,row,changeOrg);
        if (!StringUtils.isBlank(auxpropertyStr)) {
            entryErrMsg.append(auxpropertyStr);
            return entryErrMsg.toString();
        }

        // 是否跳层为true，用量类型不能为阶梯
        String jumpStr = checkJumplevel(entry, row);
        if (!StringUtils.isBlank(jumpStr)) {
            entryErrMsg.append(jumpStr);
            return entryErrMsg.toString();
        }

        // 用量分录 - 用量类型为阶梯时，用量分录 '用量：分子' '用量：分母' 不能为空
        String qtyEntryMsg = qtyEntryValidate(entry, row);
        if(!StringUtils.isBlank(qtyEntryMsg)) {
            entryErrMsg.append(qtyEntryMsg);
            return entryErrMsg.toString();
        }

        // 校验所有工作分录是否符合标准
        boolean workStationVal = workstationEntryVal(entryErrMsg, entry, row);
        if (!workStationVal) {
            return entryErrMsg.toString();
        }
        
        // The version is read from the same old or "new_" field set as the material. It is
        // required when the material has versioning enabled. Otherwise it is required only when
        // isVersion is true and the part is not purchased. For example, a self-made part with
        // isVersion true and no version fails with CheckBOMUtils_8.
        DynamicObject entryversion = MMCUtils.getDynamicObjectDynamicObjectData(entry, versionField);
        
        // 如果物料启用版本，校验组件版本号是否为空
        if (entryversion == null) {
            if (isenablematerialversion) {
                entryErrMsg.append(String.format(ResManager.loadKDString("组件分录第“%1$s”行，请填写“%2$s”版本号。", "CheckBOMUtils_7", "mmc-pdm-common", new Object[0]), row, newFlagStr));
                return entryErrMsg.toString();
            } else {
                // 物料属性不为外购件的情况下，校验组件版本号是否为空
                if (!MaterialAttrEnum.PURCHASEDPART.getValue().equalsIgnoreCase(entrymaterialattr) && isVersion) {
                    entryErrMsg.append(String.format(ResManager.loadKDString("组件分录第“%1$s”行，“物料属性”为“自制”、“委外”、“虚拟”，请填写“%2$s”版本号。", "CheckBOMUtils_8", "mmc-pdm-common", new Object[0]), row, newFlagStr));
                    return entryErrMsg.toString();
                }
            }

        }

        // The default issue warehouse and location follow these rules. A location must belong to a
        // warehouse that has locations enabled and must appear in that warehouse's location rows.
        // A warehouse with locations enabled but no location given passes. A location without a
        // warehouse fails.
        DynamicObject entrywarehouse = MMCUtils.getDynamicObjectDynamicObjectData(entry, "entrywarehouse"); // 默认发料仓库
        DynamicObject entrylocation = MMCUtils.getDynamicObjectDynamicObjectData(entry, "entrylocation"); // 默认发料仓位

        if (entrywarehouse != null) {
            // The warehouse is reloaded by id with exactly the fields the check reads: the
            // location-enabled flag and its location rows.
            entrywarehouse = BusinessDataServiceHelper.loadSingleFromCache("bd_warehouse",
                    "id,number,name,isopenlocation,entryentity.id,entryentity.location", 
                    new QFilter[]{new QFilter("id", "=", entrywarehouse.getPkValue())});
            Boolean isopenlocation = MMCUtils.getDynamicObjectBooleanData(entrywarehouse, "isopenlocation");//是否启用仓位
            // This is false only when locations are enabled and no location is given, and that
            // case needs no check.
            if (!isopenlocation || entrylocation != null) {
                //当时启用仓位时
                if (isopenlocation) {
                    //获取仓库的仓位
                    DynamicObjectCollection entryentitys = entrywarehouse.getDynamicObjectCollection("entryentity");
                    boolean locationFound = false;
                    for (int j = 0; j < entryentitys.size(); j++) {
                        DynamicObject entryentity = entryentitys.get(j);
                        DynamicObject location = MMCUtils.getDynamicObjectDynamicObjectData(entryentity, "location");
                        // Locations are matched by primary key value with equals, so the two
                        // references only need the same id, not the same object.
                        if (entrylocation.getPkValue().equals(location.getPkValue())) {
                            locationFound = true;
                            break;
                        }

                    }
                    if (!locationFound) {
                        entryErrMsg.append(String.format(ResManager.loadKDString("组件分录第“%1$s”行，默认发料仓库“%2$s”，不存在仓位“%3$s”。", "CheckBOMUtils_9", "mmc-pdm-common", new Object[0]), row,
                                MMCUtils.getDynamicObjectStringData(entrywarehouse, "name"), MMCUtils.getDynamicObjectStringData(entrylocation, "name")));
                        return entryErrMsg.toString();
                    }
                } else {
                    //未启用仓位
                    if (entrylocation != null) {
                        entryErrMsg.append(String.format(ResManager.loadKDString("组件分录第“%1$s”行，默认发料仓库未启用仓位，不能填写仓位。", "CheckBOMUtils_10", "mmc-pdm-common", new Object[0]), row));
                        return entryErrMsg.toString();
                    }

                }
            }
        } else {
            //默认发料仓库是否为空
            if (entrylocation != null) {
                entryErrMsg.append(String.format(ResManager.loadKDString("组件分录第“%1$s”行，未填写默认发料仓库，不能填写仓位。", "CheckBOMUtils_11", "mmc-pdm-common", new Object[0]), row));
                return entryErrMsg.toString();
            }
        }

        //调出仓库
        DynamicObject entryoutwarehouse = MMCUtils.getDynamicObjectDynamicObjectData(entry, "entryoutwarehouse");
        //调出仓位
        DynamicObject entryoutlocation = MMCUtils.getDynamicObjectDynamicObjectData(entry, "entryoutlocation");

        if (entryoutwarehouse != null) {
            QFilter qFilter = new QFilter("id", "=", entryoutwarehouse.getPkValue());
            entryoutwarehouse = BusinessDataServiceHelper.loadSingleFromCache("bd_warehouse",
                    "id,number,name,isopenlocation,entryentity.id,entryentity.location", new QFilter[]{qFilter});
            Boolean isopenlocation = MMCUtils.getDynamicObjectBooleanData(entryoutwarehouse, "isopenlocation");
            if (!isopenlocation || entryoutlocation != null) {
                //当时启用仓位时
                if (isopenlocation) {
                    //获取仓库的仓位
                    DynamicObjectCollection entryentitys = entryoutwarehouse.getDynamicObjectCollection("entryentity");
                    Boolean locationFound = Boolean.FALSE;
                    for (int j = 0; j < entryentitys.size(); j++) {
                        DynamicObject entryentity = entryentitys.get(j);
                        DynamicObject location = MMCUtils.getDynamicObjectDynamicObjectData(entryentity, "location");
                        if (entryoutlocation.getPkValue().equals(location.getPkValue())) {
                            locationFound = Boolean.TRUE;
                            break;
                        }
                    }
                    if (!locationFound) {
                        entryErrMsg.append(String.format(ResManager.loadKDString("组件分录第“%1$s”行，调出仓库“%2$s”，不存在仓位“%3$s”。", "CheckBOMUtils_12", "mmc-pdm-common", new Object[0]), row,
                                MMCUtils.getDynamicObjectStringData(entryoutwarehouse, "name"), MMCUtils.getDynamicObjectStringData(entryoutlocation, "name")));
                        return entryErrMsg.toString();
                    }
                } else {
                    //未启用仓位
                    if (entryoutlocation != null) {
                        entryErrMsg.append(String.format(ResManager.loadKDString("组件分录第“%1$s”行，调出仓库未启用仓位，不能填写仓位。", "CheckBOMUtils_13", "mmc-pdm-common", new Object[0]), row));
                        return entryErrMsg.toString();
                    }

                }
            }
        } else {
            //调出仓库是否为空
            if (entryoutlocation != null) {
                entryErrMsg.append(String.format(ResManager.loadKDString("组件分录第“%1$s”行，未填写调出仓库，不能填写仓位。", "CheckBOMUtils_14", "mmc-pdm-common", new Object[0]), row));
                return entryErrMsg.toString();
            }
        }

        // 替代方案
        DynamicObject entryreplaceplan = MMCUtils.getDynamicObjectDynamicObjectData(entry, "entryreplaceplan");
        // 参与运算
        boolean entryisreplaceplanmm = MMCUtils.getDynamicObjectBooleanData(entry, "entryisreplaceplanmm");

        if (entryreplaceplan != null) {
            int i =0;
        }
        // Reached only when every check passed, so the result is an empty string.
        return entryErrMsg.toString();
    }

    /**
     * 校验BOM类型与组件物料是否匹配--返回：true-匹配，false-不匹配
     * @param entrymaterialObj
     * @param bomTypeDO
     * @param row
     * @param entryErrMsg
     * @return
     */
    public static boolean checkBomTypeMatchMaterial(DynamicObject entrymaterialObj, DynamicObject bomTypeDO, int row, StringBuilder entryErrMsg) {
        // The result is true unless the check fails. A null BOM type leaves purpose empty, and a
        // null material or a null message builder skips the check; in all of these cases the
        // result is true.
        boolean checkFlag = true;
        String purpose = "";
        if (bomTypeDO != null) {
            purpose = bomTypeDO.getString("purpose");
        }
        if (entrymaterialObj != null && entryErrMsg != null) {
            String confType = MMCUtils.getDynamicObjectStringData(entrymaterialObj, "configproperties"); // 特征类型
            String materialNumber = MMCUtils.getDynamicObjectStringData(entrymaterialObj, "number");
            //制造BOM不能存在特征件
            if(StringUtils.equals("A", purpose) && StringUtils.equals("3", confType)) {
                entryErrMsg.append(String.format(ResManager.loadKDString("制造BOM不能新增特征件%1$s。", "CheckBOMUtils_15", "mmc-pdm-common", new Object[0]), materialNumber));
                checkFlag = false;
            }
        }
        return checkFlag;
    }

    /**
     * 分录校验
     * @param entryErrMsg
     * @param entry
     * @param rowIndex
     * @return
     */
    private static boolean workstationEntryVal(StringBuilder entryErrMsg, final DynamicObject entry, final int rowIndex) {
        // Sums the work-station quantities per work center, and each sum must not exceed the
        // component quantity per denominator. Processing stops at the first row that fails, and
        // the method returns false after appending a message.
        boolean workStationVal = true;
        final DynamicObjectCollection workEntryCol = entry.getDynamicObjectCollection("workstationentry");
        // A row with no work-station collection passes without touching the quantities.
        if (workEntryCol == null) {
            return workStationVal;
        }
        final BigDecimal entryQty = entry.getBigDecimal("entryqty");
        final BigDecimal entryQtyDenomtnator = entry.getBigDecimal("entryqtydenominator");
        BigDecimal qtyAcount = entryQty;

        // The quantity is divided by the denominator, rounded HALF_DOWN to the denominator's
        // scale. For example, 10 / 4.00 (scale 2) gives 2.50, but 10 / 4 (scale 0) gives 2. A zero
        // denominator leaves the undivided quantity as the limit.
        if (entryQtyDenomtnator.compareTo(BigDecimal.ZERO) != 0) {
            final int scale = entryQtyDenomtnator.scale();
            qtyAcount = entryQty.divide(entryQtyDenomtnator, scale, RoundingMode.HALF_DOWN);
        }
        // Keyed by the work center's primary key as a string, so rows for the same center add up
        // no matter their order.
        final Map<String, BigDecimal> qytMap = new HashMap<>(100);
        for (int i = 0; i < workEntryCol.size(); i++) {
            final DynamicObject workEntry = workEntryCol.get(i);
            final DynamicObject workcenter = workEntry.getDynamicObject("workcenter");
            // One row without a work center fails the whole check at once, with no further rows
            // examined.
            if (workcenter == null) {
                entryErrMsg.append(String.format(ResManager.loadKDString("组件分录第%1$s行，请填写工作中心。", "CheckBOMUtils_16", "mmc-pdm-common", new Object[0]),
                        rowIndex + 1));
                return false;
            }
            final BigDecimal wokrEntryQyt = workEntry.getBigDecimal("workentryqty");
            final String workcenterId = workcenter.getPkValue().toString();
            final String workcenterNum = workcenter.getString(NUMBER);
            final BigDecimal totolCount = qytMap.get(workcenterId);
            // The first row for a center is compared alone, and later rows add to the running
            // total. For example, with a limit of 2.50, rows of 1.50 and 1.20 on one center reach
            // 2.70 and fail on the second row. A total exactly equal to the limit passes, because
            // only "> 0" fails.
            if (totolCount == null) {
                if (wokrEntryQyt.compareTo(qtyAcount) > 0) {
                    entryErrMsg.append(String.format(
                            ResManager.loadKDString("组件分录第%1$s行，工作中心“%2$s”数量总和应小于组件数量。", "CheckBOMUtils_17",
                                    "mmc-pdm-common", new Object[0]),
                            rowIndex + 1, workcenterNum));
                    return false;
                }
                qytMap.put(workcenterId, wokrEntryQyt);
            } else {
                final BigDecimal count = totolCount.add(wokrEntryQyt);
                if (count.compareTo(qtyAcount) > 0) {
                    entryErrMsg.append(String.format(
                            ResManager.loadKDString("组件分录第%1$s行，工作中心“%2$s”数量总和应小于组件数量。", "CheckBOMUtils_17",
                                    "mmc-pdm-common", new Object[0]),
                            rowIndex + 1, workcenterNum));
                    return false;
                }
                qytMap.put(workcenterId, count);
            }

        }
        return workStationVal;
    }

    /**
     * 是否跳层为true，用量类型不能为阶梯
     * @param entry
     * @param row
     * @return
     */
    private static String checkJumplevel(final DynamicObject entry, final int row) {

        // Returns an empty string, never null, both for a null row and when no problem is found.
        StringBuilder entryErrMsg = new StringBuilder();

        if (entry == null) {
            return entryErrMsg.toString();
        }

        // 用量类型
        String qtyType = MMCUtils.getDynamicObjectStringData(entry, "entryqtytype");
        boolean jumpLevelFlag = MMCUtils.getDynamicObjectBooleanData(entry, "entryisjumplevel");

        // Compares against the literal "C", which the message names as the step type. The flag
        // read here is the stored one, which checkEntry may just have forced.
        if (jumpLevelFlag && "C".equals(qtyType)) {

            entryErrMsg.append(String.format(
                    ResManager.loadKDString("组件分录第%s行“用量类型”为“阶梯”，不能设置为跳层。", "CheckBOMUtils_18", "mmc-pdm-common", new Object[0]),
                    row));
        }

        return entryErrMsg.toString();
    }

    /**
     * 校验生效-失效日期
     *
     * @param entry
     * @param row
     */
    public static String checkValidDate(final DynamicObject entry, final int row) {
        // Reports at most one problem because the checks form an else-if chain; a null row yields
        // an empty string.
        final StringBuilder entryErrMsg = new StringBuilder();

        if (entry == null) {
            return entryErrMsg.toString();
        }
        // 生效日期
        final Date entryValidDate = MMCUtils.getDynamicObjectDateData(entry, "entryvaliddate");
        // 失效日期
        final Date entryInvalidDate = MMCUtils.getDynamicObjectDateData(entry, "entryinvaliddate");

        // 生效-失效校验
        if (entryValidDate == null) {
            entryErrMsg.append(String.format(ResManager.loadKDString("组件分录第%s行“生效日期”不能为空。", "CheckBOMUtils_19", "mmc-pdm-common", new Object[0]), row));
        } else if (entryInvalidDate == null) {
            entryErrMsg.append(String.format(ResManager.loadKDString("组件分录第%s行“失效日期”不能为空。", "CheckBOMUtils_20", "mmc-pdm-common", new Object[0]), row));
        } else if (entryInvalidDate.before(entryValidDate)) {
            entryErrMsg.append(String.format(ResManager.loadKDString("组件分录第%s行“失效日期”必须大于等于“生效日期”。", "CheckBOMUtils_21", "mmc-pdm-common", new Object[0]), row));
        }
        return entryErrMsg.toString();
    }
    
    /**
     * Returns true only when the row's entity type defines a changetype property and its value is
     * exactly "C". Entities without that property, and null rows, use the old fields.
     */
    public static boolean checkUseNewField(final DynamicObject entry) {
    	if (entry == null) {
    		// 容错
    		return false;
		}
    	// The property is looked up in the entity's metadata before its value is read, so the same
    	// code serves entity types that have no change type field.
    	DataEntityPropertyCollection properties = entry.getDataEntityType().getProperties();
    	IDataEntityProperty property = properties.get(CHANGETYPE);
    	if (property != null) {
    		// get property value
    		String type = MMCUtils.getDynamicObjectStringData(entry, CHANGETYPE);
    		if (StringUtils.equals(type, "C")) {
				return true;
			}
		}
    	return false;
    }
    

    /**
     * The row must not be null, because qtyentry is read without a check. Row numbers in messages
     * are i + 1 and j + 1, counting from one.
     */
    public static String qtyEntryValidate(final DynamicObject entry, final int i) {
        StringBuilder qtyEntryErrMsg = new StringBuilder();
        // 用量类型
        String qtyType = MMCUtils.getDynamicObjectStringData(entry, "entryqtytype");

        // 阶梯用量分录
        DynamicObjectCollection qtyentrys = entry.getDynamicObjectCollection("qtyentry");

        // 用量类型是阶梯时，阶梯用量不能为空，用量分子和用量分母必须大于0
        if (StringUtils.equals(qtyType, "C")) {
            if (qtyentrys == null || qtyentrys.isEmpty()) {
                qtyEntryErrMsg.append(String.format(
                        ResManager.loadKDString("组件分录第%1$s行，用量类型为阶梯用量，请填写阶梯用量。", "CheckBOMUtils_22", "mmc-pdm-common", new Object[0]),
                        (i + 1)));
                return qtyEntryErrMsg.toString();
            }
            // 校验分录中用量分子和用量分母 必填，必须大于0
            for(int j=0; j< qtyentrys.size(); j++) {
                final DynamicObject qtyentry = qtyentrys.get(j);
                final BigDecimal qtyentryqtynumerator = MMCUtils.getDynamicObjectBigDecimalData(qtyentry, "qtyentryqtynumerator");
                final BigDecimal qtyentryqtydenominator = MMCUtils.getDynamicObjectBigDecimalData(qtyentry, "qtyentryqtydenominator");
                if(qtyentryqtynumerator == null || BigDecimal.ZERO.compareTo(qtyentryqtynumerator)>=0){
                    qtyEntryErrMsg.append(String.format(
                            ResManager.loadKDString("组件分录第%1$s行，“用量：分子”必须大于0。", "CheckBOMUtils_23", "mmc-pdm-common", new Object[0]),
                            i+1));
                    return qtyEntryErrMsg.toString();
                }
                if(qtyentryqtydenominator == null || BigDecimal.ZERO.compareTo(qtyentryqtydenominator)>=0){
                    qtyEntryErrMsg.append(String.format(
                            ResManager.loadKDString("组件分录第%1$s行，对应阶梯用量第%2$s行，“用量：分母”必须大于0。", "CheckBOMUtils_24", "mmc-pdm-common", new Object[0]),
                            i+1,j+1));
                    return qtyEntryErrMsg.toString();
                }
            }

        // 用量类型不是阶梯时，清空阶梯用量分录
        } else {
            if (qtyentrys != null && !qtyentrys.isEmpty()) {
                qtyentrys.clear();
            }
        }
        // Success is reported as null, not as an empty string; callers test with isBlank.
        return null;
    }
    
    /**
     * 组件分录的辅助属性是否控制录入
     * @return
     */
    public static String checkEntryAuxproperty(DynamicObject entry, int rowIndex, DynamicObject changeOrg) {
        // Returns an empty string when nothing is wrong or the row is null; otherwise it returns
        // one message naming the row, the material number and the "new-" prefix when the new
        // fields apply.
        StringBuilder msgStr = new StringBuilder();
        if (entry == null) {
            return msgStr.toString();
        }
        
        boolean useNewField = checkUseNewField(entry);
        
        // 组件分录基础字段
        String materialField = "entrymaterialid";
        String auxField = "entryauxproperty";
        String newFlagStr = "";
        
        if (useNewField) {
        	materialField = "new_entrymaterialid";
        	auxField = "new_entryauxproperty";
        	newFlagStr = ResManager.loadKDString("新-", "CheckBOMUtils_2", "mmc-pdm-common", new Object[0]);
        }
        
        DynamicObject entrymaterial = MMCUtils.getDynamicObjectDynamicObjectData(entry, materialField);// 组件编码
        
        // The requirement comes from isAuxpMustInput with changeOrg as the org, and no type object
        // is passed.
        boolean isuseauxpty = isAuxpMustInput(entrymaterial, null, changeOrg);

        // 辅助属性值
        DynamicObject entryauxproperty = MMCUtils.getDynamicObjectDynamicObjectData(entry, auxField);
        // The check fails only when the material requires an auxiliary property and the chosen
        // auxiliary field is empty.
        if (isuseauxpty && entryauxproperty == null) {
            String materilNumber = MMCUtils.getDynamicObjectStringData(entrymaterial, "number");
            
            String msg = String.format(ResManager.loadKDString("组件分录第“%1$s”行，组件编码“%2$s”启用了辅助属性，请填写“%3$s”辅助属性。", "CheckBOMUtils_25", "mmc-pdm-common", new Object[0]), rowIndex, materilNumber, newFlagStr);
            
            msgStr.append(msg);
        }

        return msgStr.toString();
    }
    
    /**
     * Returns false whenever the material or the org is null, so the helper is consulted only when
     * both primary keys exist; both are cast to Long.
     */
    public static boolean isAuxpMustInput(DynamicObject matInfoObj, DynamicObject typeObj,DynamicObject createOrgObj) {
        // typeObj is not forwarded.
        return matInfoObj != null && createOrgObj != null
                && BomMaterialAuxPropHelper.isMustInput((Long) matInfoObj.getPkValue(), (Long) createOrgObj.getPkValue());
    }
    
    /**
     * 检查单据中的组件是否存在
     * @param entry
     * @param rowIndex
     * @return
     */
    public static String checkEntryMaterial(DynamicObject entry, int rowIndex) {
        // Returns an empty string for a null row, null when all checks pass, and a message for the
        // first failing check.
        StringBuilder msgStr = new StringBuilder();
        if (entry == null) {
            return msgStr.toString();
        }
        
        boolean useNewField = checkUseNewField(entry);
        
        String entryType = MMCUtils.getDynamicObjectStringData(entry, "entrytype");
        
        // The type "A" check always reads the old material field, whatever the change type, and
        // for change type "C" the new material is required in addition below.
        DynamicObject entryMateril = MMCUtils.getDynamicObjectDynamicObjectData(entry, "entrymaterialid");
        
        DynamicObject featureType = MMCUtils.getDynamicObjectDynamicObjectData(entry, "featuretype");
        
        if (StringUtils.equals("A", entryType) && entryMateril == null) {

            msgStr.append(String.format(ResManager.loadKDString("组件分录第%s行，组件编码不能为空。", "CheckBOMUtils_26", "mmc-pdm-common", new Object[0]), rowIndex));
            return msgStr.toString();
        }
        if (StringUtils.equals("B", entryType) && featureType == null) {

            msgStr.append(String.format(ResManager.loadKDString("组件分录第%s行，特征类不能为空。", "CheckBOMUtils_27", "mmc-pdm-common", new Object[0]), rowIndex));
            return msgStr.toString();
        }
        
        // 当更改类型为替换时， 新组件字段不能为空
        if (useNewField) {
        	DynamicObject replaceMateril = MMCUtils.getDynamicObjectDynamicObjectData(entry, NEW_ENTRYMATERIALID);
        	
        	if (replaceMateril == null) {

                msgStr.append(String.format(ResManager.loadKDString("组件分录第%s行，新组件不能为空。", "CheckBOMUtils_28", "mmc-pdm-common", new Object[0]), rowIndex));
                return msgStr.toString();
            }
        	
		}

        return null;
    }

    /**
     * Returns true when the chosen material record is not found as enabled, audited and visible to
     * changeOrg's base data scope, so true means the row fails. A null row, a missing material, or
     * a missing manufacturing record for a purpose other than "B" returns false.
     */
    public static boolean checkMaterialIsAudit(final DynamicObject entry, final Long changeOrg, final String purpose) {

        if (entry == null) {
            return false;
        }
        
        boolean useNewField = checkUseNewField(entry);
        
        String materialField = "entrymaterialid";
        
        String materialInfoField = "entrymaterial";
        
        if (useNewField) {
        	materialField = NEW_ENTRYMATERIALID;
        	
        	materialInfoField = NEW_ENTRYMATERIAL;
		}
         
        DynamicObject entryMaterialDO = MMCUtils.getDynamicObjectDynamicObjectData(entry, materialField);
        DynamicObject entryMatInfoDO = MMCUtils.getDynamicObjectDynamicObjectData(entry, materialInfoField);
        String entityName = "bd_material";

        // Purpose "B" queries the material itself by its id. Any other purpose queries the
        // manufacturing information entity by the id of the row's material information reference.
        if ("B".equals(purpose)) {
            entityName = "bd_material";
        } else {
            entityName = "bd_materialmftinfo";
            if (entryMatInfoDO == null) {
                return false;
            }

        }

        if (entryMaterialDO != null) {

            Long materialPk = MMCUtils.getDynamicObjectPK(entryMaterialDO);

            if (!"B".equals(purpose)) {
                materialPk = MMCUtils.getDynamicObjectPK(entryMatInfoDO);
            }

            // 物料编码
            QFilter nqfilter = new QFilter("id", "=", materialPk);
            // 启用
            QFilter enableQFilter = new QFilter("enable", "=", "1");
            // 审核
            QFilter isecnQFilter = new QFilter("status", "=", "C");
            // 基准创建组织
            QFilter qFilterOrg = BaseDataServiceHelper.getBaseDataFilter(entityName, changeOrg);

            // The result set is closed in finally even when the query or isEmpty throws, and it is
            // closed after an early return of true as well.
            DataSet dataSet = null;
            try {

                dataSet = QueryServiceHelper.queryDataSet(CheckBOMUtils.class.getName(), entityName, "id",
                        new QFilter[]{nqfilter, enableQFilter, isecnQFilter, qFilterOrg}, "id");
                // For example, for purpose "A" with material information id X, no row in
                // bd_materialmftinfo with id X, enable "1" and status "C" inside the org filter
                // leaves the set empty and returns true.
                if (dataSet.isEmpty()) {
                    return true;
                }
            } finally {
                if (dataSet != null) {
                    dataSet.close();
                }
            }

        }

        return false;
    }
    
    /**
     * 当物料启用配置特征， 配置代码必填
     * @param changeEntry
     * @param i
     * @return
     */
    public static String checkConfCodeMust(final DynamicObject changeEntry, final int i) {
    	StringBuilder msg = new StringBuilder();
    	// A null row or a negative row index returns an empty string at once.
    	if (changeEntry == null || i < 0) {
    		return msg.toString();
        }
    	// 组件物料
    	MMCUtils.getDynamicObjectDynamicObjectData(changeEntry, "entrymaterial");
        return msg.toString();
    }

    /**
	 * 校验保留替代方案时替换后的组件是否与替代料一致。
	 *
	 * @param bomObj                    主表数据
	 * @param bomEntryCol               开单组织匹配的BOM
	 * @param newEntry                  新增分录
	 * @param beforeReplaceGroup        替换前的替代方案
	 * @param failedMap
	 *
	 * @return 是否一致
	 */
	public boolean checkBomReplaceEntryNewEntry(DynamicObject bomObj, DynamicObjectCollection bomEntryCol,
                                                DynamicObject newEntry, String beforeReplaceGroup,
                                                Map<Long, String> failedMap) {
		long bomPk;
		DynamicObject bomType;
		String purpose;
		String entryMatNumber;

		// An empty beforeReplaceGroup returns false before bomObj or newEntry is touched;
		// otherwise both must be non-null.
		boolean isRepeat = false;
		if(StringUtils.isEmpty(beforeReplaceGroup) ) {
			return isRepeat;
		}
		bomPk = bomObj.getLong("id");
		bomType = bomObj.getDynamicObject("type");

		// A BOM without a type is treated as purpose "", which compares material master ids in
		// checkTwoEntryConsistent.
		purpose = bomType == null ? "" : bomType.getString("purpose");
		entryMatNumber = newEntry.getDynamicObject("entrymaterialid") != null
				? newEntry.getDynamicObject("entrymaterialid").getString("number") : "";

		// The new row counts as a repeat when it matches any replaceable row of the same
		// replacement group.
		isRepeat = checkExistEntry(purpose, newEntry, bomEntryCol, beforeReplaceGroup);

		//某次写入ecn时，替代方案id已经和已有组件一致
		if(isRepeat && failedMap != null) {
			String errorMsg = String.format(ResManager.loadKDString("%1$s失败，保留替代方案时替换后的组件[%2$s]不能与替代料一致，请检查"
							+ "组件与替代料的辅助属性、版本、配置号是否一致。", "BatchBomToECNBusiness_22", "mmc-pdm-formplugin", new Object[0]),
					getOpTypeMsg("C"), entryMatNumber);
			failedMap.put(bomPk, errorMsg);
		}
		return isRepeat;
	}

	/**
	 * Returns true at the first row that matches, and false for an empty collection or when no row
	 * matches.
	 */
	public boolean checkExistEntry(String purpose, DynamicObject newEntry, DynamicObjectCollection bomEntryCol, String beforeReplaceGroup) {
		// 按组件编码、辅助属性、版本信息匹配
		String bomEntryReplaceGroup;
		boolean entryIsReplace;
		boolean isRepeat = false;
		for (DynamicObject bomEntry : bomEntryCol) {
			bomEntryReplaceGroup = bomEntry.getString("entryreplacegroup");
			// 判断是否是本次替代方案匹配上的组件
			if(StringUtils.isBlank(bomEntryReplaceGroup) ||
					(StringUtils.isNotEmpty(beforeReplaceGroup) && !StringUtils.equals(bomEntryReplaceGroup, beforeReplaceGroup))) {
				continue;
			}

			entryIsReplace = bomEntry.getBoolean("entryisreplace");
			// 判断是否可以被替换（分录上是否是可替换的，是本方案匹配上的方案）
			if(!entryIsReplace) {continue;}

			// 判断newEntry与bomEntry分录是否一致
			// true-一致的，非一致false
			isRepeat = checkTwoEntryConsistent(purpose, newEntry, bomEntry);

			if(isRepeat) {
				break;
			}
		}
		return isRepeat;
	}

	/**
	 * Two rows match when the material, version, auxiliary property and configuration code ids are
	 * all equal. A missing reference counts as 0, so two rows both without a version match on that
	 * field.
	 */
	public boolean checkTwoEntryConsistent(String purpose, DynamicObject newEntry, DynamicObject bomEntry) {
		boolean isRepeat = false;
		// newEntry
		long entryMatId;
		// Purpose "B" compares the material ids from entrymaterialid. Any other purpose compares
		// the masterid of entrymaterial. For example, two rows whose material information points
		// to master 100, both with auxiliary property 5 and with no version or configuration code,
		// match.
		if("B".equals(purpose) ) {
			DynamicObject entryMaterialID = newEntry.getDynamicObject("entrymaterialid");
			entryMatId = entryMaterialID == null ? 0 : entryMaterialID.getLong("id");
		} else {
			DynamicObject entryMat = newEntry.getDynamicObject("entrymaterial");
			DynamicObject masterID = entryMat==null? null: entryMat.getDynamicObject("masterid");
			entryMatId = masterID == null ? 0 : masterID.getLong("id");
		}
		DynamicObject entryVer = newEntry.getDynamicObject("entryversion");
		long entryVerId = entryVer==null? 0 : (Long)entryVer.getPkValue();

		DynamicObject entryAux = newEntry.getDynamicObject("entryauxproperty");
		long entryAuxpty = entryAux==null? 0 : (Long)entryAux.getPkValue();
		// 配置代码
		DynamicObject entryConfigCode = newEntry.getDynamicObject(CONFIG_CODE);
		long entryconfigcodeId = entryConfigCode==null? 0 : (Long)entryConfigCode.getPkValue();

		String entryReplaceGroup = bomEntry.getString("entryreplacegroup");

		boolean entryIsReplace = bomEntry.getBoolean("entryisreplace");
		// bomEntry
		long changeEntryMatId;
		// The existing row is reduced to ids by the same rules as the new row, so both sides are
		// compared on the same material basis.
		if("B".equals(purpose) ) {
			DynamicObject changeMaterialID = bomEntry.getDynamicObject("entrymaterialid");
			changeEntryMatId = changeMaterialID == null ? 0 : changeMaterialID.getLong("id");
		} else {
			DynamicObject changeEntryMat = bomEntry.getDynamicObject("entrymaterial");
			DynamicObject masterID = changeEntryMat==null? null: changeEntryMat.getDynamicObject("masterid");
			changeEntryMatId = masterID == null ? 0 : masterID.getLong("id");
		}

		DynamicObject changeEntryVer = bomEntry.getDynamicObject("entryversion");
		long changeEntryVerId = changeEntryVer==null? 0 : (Long)changeEntryVer.getPkValue();

		DynamicObject changeEntryAux = bomEntry.getDynamicObject("entryauxproperty");
		long changeEntryAuxId = changeEntryAux==null? 0 : (Long)changeEntryAux.getPkValue();
		// 配置代码
		DynamicObject changeEntryConigCode = bomEntry.getDynamicObject(CONFIG_CODE);
		long changeEntryConigCodetId = changeEntryConigCode==null? 0 : (Long)changeEntryConigCode.getPkValue();

		if(entryMatId == changeEntryMatId && entryVerId == changeEntryVerId &&
				entryAuxpty == changeEntryAuxId && entryconfigcodeId == changeEntryConigCodetId) {
			isRepeat = true;
		}
		return isRepeat;
	}

	/**
	 * 获取操作类型名称
	 * @param opKey
	 * @return
	 */
	public String getOpTypeMsg(String opKey) {
		// Maps operation codes "A" to "H" to localized names; any other code gives an empty
		// string, and a null code throws NullPointerException from the string switch.
		String tips = "";
		switch (opKey) {
			//新增组件
			case "A":
				tips = ResManager.loadKDString("新增组件", "BatchBomToECNBusiness_14", "mmc-pdm-formplugin", new Object[0]);
				break;
			//修改组件
			case "B":
				tips = ResManager.loadKDString("修改组件", "BatchBomToECNBusiness_15", "mmc-pdm-formplugin", new Object[0]);
				break;
			//替换组件
			case "C":
				tips = ResManager.loadKDString("替换组件", "BatchBomToECNBusiness_16", "mmc-pdm-formplugin", new Object[0]);
				break;
			//失效组件
			case "D":
				tips = ResManager.loadKDString("失效组件", "BatchBomToECNBusiness_17", "mmc-pdm-formplugin", new Object[0]);
				break;
			//删除组件
			case "E":
				tips = ResManager.loadKDString("删除组件", "BatchBomToECNBusiness_18", "mmc-pdm-formplugin", new Object[0]);
				break;
			//新增选项类
			case "F":
				tips = ResManager.loadKDString("新增选项类", "BatchBomToECNBusiness_19", "mmc-pdm-formplugin", new Object[0]);
				break;
			//删除选项类
			case "G":
				tips = ResManager.loadKDString("删除选项类", "BatchBomToECNBusiness_20", "mmc-pdm-formplugin", new Object[0]);
				break;
			//修改选项类
			case "H":
				tips = ResManager.loadKDString("修改选项类", "BatchBomToECNBusiness_21", "mmc-pdm-formplugin", new Object[0]);
				break;
			default:
				break;
		}
		return tips;
	}
}
