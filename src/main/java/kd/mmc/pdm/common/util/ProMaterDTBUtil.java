/*
 * Builds BOMQueryObject records from BOM material entry rows for the process-material allocation
 * form. Each record carries the entry's usage scaled by a caller-supplied fraction and fails with
 * a business exception when that scaled usage is not positive. The add, remove and save checks
 * read the form model and grids and append every failed rule to one StringBuilder, so an empty
 * result means the action may go ahead. The remaining static methods query id sets: BOMs without a
 * version, BOMs and routes valid over a date range, and audited, enabled routes usable by a
 * material.
 */
package kd.mmc.pdm.common.util;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import kd.bos.algo.DataSet;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.exception.KDBizException;
import kd.bos.form.IFormView;
import kd.bos.form.control.EntryGrid;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.mmc.pdm.common.helper.PDMProMaterDTHelper;

public class ProMaterDTBUtil {

    /**
     * Key shared by the process entry in the data model and its grid control on the view.
     */
    private static final String WORKPROENTRY = "workprocedure";
    private static final String MAIN_PRODUCT = "material";
    private static final String QTYENTRY = "qtyentry";
    private static final String PDM_MFTBOM = "pdm_mftbom";
    private static final String PDM_ROUTE = "pdm_route";
    private static final String BD_BOMVERSION = "bd_bomversion";
    /**
     * Field on the unallocated entry holding the jump-level flag of a row; checkDTBAddRigth reads
     * it for the first selected row.
     */
    public static final String NALLOCATISJUMPLEVEL = "nallocatisjumplevel";

    /**
     * 获取BOM用量基本对象
     * @param bom
     * @param materEntry
     * @param parententryId
     * @param entryId
     * @param qtymole
     * @param qtydeno
     * @return
     */
    public static BOMQueryObject geMaterDTBObject(DynamicObject bom, DynamicObject materEntry, Long parententryId,
                                                  Long entryId, BigDecimal qtymole, BigDecimal qtydeno) {
        // The parent material comes from the BOM header, while every other value comes from the
        // entry row.
        DynamicObject mainProduct = bom.getDynamicObject(MAIN_PRODUCT);
        // The entry type's property list is rendered to one string and probed with contains, so
        // one method serves entry types with different fields. A field that isn't found falls back
        // to 0, "", zero, null or false.
        String property = materEntry.getDataEntityType().getProperties().toString();
        BOMQueryObject bomQueryObject = new BOMQueryObject();
        bomQueryObject.setMater(property.contains("entrymaterial") ? materEntry.getLong("entrymaterial.id") : 0);
        bomQueryObject.setMaterattr(property.contains("entrymaterialattr") ? materEntry.getString("entrymaterialattr") : "");
        bomQueryObject.setUnit(property.contains("entryunit") ? materEntry.getLong("entryunit.id") : 0);
        bomQueryObject.setUsagetype(property.contains("entryqtytype") ? materEntry.getString("entryqtytype") : "");
        bomQueryObject.setMole(property.contains("entryqtynumerator") ? materEntry.getBigDecimal("entryqtynumerator") : new BigDecimal("0"));
        bomQueryObject.setDeno(property.contains("entryqtydenominator") ? materEntry.getBigDecimal("entryqtydenominator") : new BigDecimal("0"));
        bomQueryObject.setParentmater(mainProduct != null ? (Long) mainProduct.getPkValue() : 0L);
        bomQueryObject.setParentmaterattr(mainProduct != null ? mainProduct.getString("materialattr") : "");
        bomQueryObject.setFixscrap(property.contains("entryfixscrap") ? materEntry.getBigDecimal("entryfixscrap") : new BigDecimal("0"));
        bomQueryObject.setScraprate(property.contains("entryscraprate") ? materEntry.getBigDecimal("entryscraprate") : new BigDecimal("0"));
        bomQueryObject.setRemark(property.contains("entryremark") ? materEntry.getString("entryremark") : "");
        bomQueryObject.setBomversion(property.contains("entryversion") ? materEntry.getLong("entryversion.id") : 0);
        bomQueryObject.setAuxpty(property.contains("entryauxproperty") ? materEntry.getLong("entryauxproperty.id") : 0);
        // Step quantity rows are produced by the helper using the same qtymole/qtydeno scaling as
        // the main usage below.
        bomQueryObject.setQtyentry(PDMProMaterDTHelper.queryStepEntry(materEntry, qtymole, qtydeno));
        bomQueryObject.setParententryId(parententryId);
        bomQueryObject.setEntryId(entryId);
        bomQueryObject.setBomId((Long) bom.getPkValue());
        bomQueryObject.setBomEntryId((Long) materEntry.getPkValue());
        bomQueryObject.setValiddate(property.contains("entryvaliddate") ? materEntry.getDate("entryvaliddate") : null);
        bomQueryObject.setInvaliddate(property.contains("entryinvaliddate") ? materEntry.getDate("entryinvaliddate") : null);
        bomQueryObject.setJumplevel(property.contains("entryisjumplevel") ? materEntry.getBoolean("entryisjumplevel") : false);
        // The usage fraction is scaled term by term: entry 2/3 with qtymole 5 and qtydeno 4 gives
        // 10/12, with no reduction. Both terms must be strictly positive, so a zero, a negative or
        // a missing numerator or denominator (defaulting to 0) ends in the exception.
        BigDecimal mole = bomQueryObject.getMole().multiply(qtymole);
        BigDecimal deno = bomQueryObject.getDeno().multiply(qtydeno);
        BigDecimal zero = new BigDecimal("0");
        if (mole.compareTo(zero) > 0 && deno.compareTo(zero) > 0) {
            bomQueryObject.setQtymole(mole);
            bomQueryObject.setQtydeno(deno);
            // The long id, the replace flag and the replace plan are only set once the scaled
            // usage has passed the check.
            bomQueryObject.setLongId(materEntry.getString("id"));
            bomQueryObject.setReplace(property.contains("entryisreplace") ? materEntry.getBoolean("entryisreplace") : false);
            bomQueryObject.setReplacePlanId(property.contains("entryreplaceplan") ? materEntry.getLong("entryreplaceplan.id") : 0L);
        } else {
            // The message names the material by its master number.
            throw new KDBizException(String.format(ResManager.loadKDString("%1$s：待分配用量数值异常。", "ProMaterDTBUtil_0",
                    "mmc-pdm-common", new Object[0]), materEntry.get("entrymaterial.masterid.number")));
        }
        return bomQueryObject;
    }

    /**
     * 根据分录构建分配清单的BOM查询对象
     * @param materEntry
     * @param longId
     * @param parententryId
     * @param entryId
     * @param qtymole
     * @param qtydeno
     * @return
     */
    public static BOMQueryObject geBOMQueryObject(DynamicObject materEntry,String longId, Long parententryId,
                                                  Long entryId, BigDecimal qtymole, BigDecimal qtydeno) {
        // Same field mapping as geMaterDTBObject, but the BOM is taken from the entry's parent
        // object and the long id is supplied by the caller. No step quantity rows are set here.
        String property = materEntry.getDataEntityType().getProperties().toString();
        BOMQueryObject bomQueryObject = new BOMQueryObject();
        bomQueryObject.setMater(property.contains("entrymaterial") ? materEntry.getLong("entrymaterial.id") : 0);
        bomQueryObject.setMaterattr(property.contains("entrymaterialattr") ? materEntry.getString("entrymaterialattr") : "");
        bomQueryObject.setUnit(property.contains("entryunit") ? materEntry.getLong("entryunit.id") : 0);
        bomQueryObject.setUsagetype(property.contains("entryqtytype") ? materEntry.getString("entryqtytype") : "");
        bomQueryObject.setMole(property.contains("entryqtynumerator") ? materEntry.getBigDecimal("entryqtynumerator") : new BigDecimal("0"));
        bomQueryObject.setDeno(property.contains("entryqtydenominator") ? materEntry.getBigDecimal("entryqtydenominator") : new BigDecimal("0"));

        // When the entry has no DynamicObject parent, the parent material stays 0 and its
        // attribute stays empty.
        DynamicObject parent = materEntry.getParent() instanceof DynamicObject ? (DynamicObject) materEntry.getParent() : null;
        DynamicObject mainProduct = parent != null ? parent.getDynamicObject(MAIN_PRODUCT) : null;

        long parentMaterId = 0L;
        if(mainProduct != null){
            parentMaterId = (Long) mainProduct.getPkValue();
        }
        bomQueryObject.setParentmater(parentMaterId);
        bomQueryObject.setParentmaterattr(mainProduct != null ? mainProduct.getString("materialattr") : "");
        bomQueryObject.setFixscrap(property.contains("entryfixscrap") ? materEntry.getBigDecimal("entryfixscrap") : new BigDecimal("0"));
        bomQueryObject.setScraprate(property.contains("entryscraprate") ? materEntry.getBigDecimal("entryscraprate") : new BigDecimal("0"));
        bomQueryObject.setRemark(property.contains("entryremark") ? materEntry.getString("entryremark") : "");

        bomQueryObject.setBomversion(property.contains("entryversion") ? materEntry.getLong("entryversion.id") : 0);
        bomQueryObject.setAuxpty(property.contains("entryauxproperty") ? materEntry.getLong("entryauxproperty.id") : 0);
        bomQueryObject.setValiddate(property.contains("entryvaliddate") ? materEntry.getDate("entryvaliddate") : null);
        bomQueryObject.setInvaliddate(property.contains("entryinvaliddate") ? materEntry.getDate("entryinvaliddate") : null);
        bomQueryObject.setJumplevel(property.contains("entryisjumplevel") ? materEntry.getBoolean("entryisjumplevel") : false);
        bomQueryObject.setParententryId(parententryId);
        bomQueryObject.setEntryId(entryId);
        bomQueryObject.setLongId(longId);

        // Without a parent, the BOM id is never set on the result.
        if (parent != null) {
            bomQueryObject.setBomId(parent.getLong("id"));
        }

        // The entry id is read as a long field, whereas geMaterDTBObject takes the primary key
        // value.
        bomQueryObject.setBomEntryId(materEntry.getLong("id"));
        BigDecimal mole = bomQueryObject.getMole().multiply(qtymole);
        BigDecimal deno = bomQueryObject.getDeno().multiply(qtydeno);
        BigDecimal zero = new BigDecimal("0");
        // Same positivity rule on the scaled numerator and denominator as geMaterDTBObject.
        if(mole.compareTo(zero) > 0 && deno.compareTo(zero) > 0){
            bomQueryObject.setQtymole(mole);
            bomQueryObject.setQtydeno(deno);
            bomQueryObject.setReplace(property.contains("entryisreplace") ? materEntry.getBoolean("entryisreplace") : false);
            bomQueryObject.setReplacePlanId(property.contains("entryreplaceplan") ? materEntry.getLong("entryreplaceplan.id") : 0L);
        } else {
            // Unlike geMaterDTBObject, this message identifies the material by its name, not its
            // number.
            throw new KDBizException(String.format(ResManager.loadKDString("%1$s：待分配用量数值异常。", "ProMaterDTBUtil_0",
                    "mmc-pdm-common", new Object[0]), materEntry.getString("entrymaterial.name")));
        }
        return bomQueryObject;
    }
    /**
     * 最大公约数
     * @param fenzi
     * @param fenmu
     * @return
     */
    public static Integer getGreatestCommonDivisor(Integer fenzi, Integer fenmu) {
        Integer gongyinshu =1;
        // Trial division from 1 up to the smaller argument keeps the last common divisor: 12 and
        // 18 give small 12 and divisors 1, 2, 3, 6, so the result is 6. The cost grows linearly
        // with the smaller value.
        int small= fenzi < fenmu ? fenzi:fenmu;
        // If either argument is zero or negative, small is below 1 and the loop never runs, so 1
        // is returned. A null argument fails when it is unboxed.
        for(int i=1; i <= small; i++) {
            if(fenzi%i==0&&fenmu%i==0) {
                gongyinshu = i;
            }
        }
        return gongyinshu;
    }

    /**
     * 检查分配或者单机分配的权限
     * @param model
     * @param view
     * @param entryEntity
     * @param name
     * @param isMSelect
     * @return
     */
    public static StringBuilder checkDTBAddRigth(IDataModel model, IFormView view, String entryEntity, String name, Boolean isMSelect) {
        // The checks do not stop at the first failure; each failing rule appends its own line, so
        // the caller may get several messages together.
        StringBuilder error = new StringBuilder();
        EntryGrid workProEntry = view.getControl(WORKPROENTRY);
        EntryGrid entryGrid = view.getControl(entryEntity);
        // The model's process rows and the grid's selection are checked separately: rows may exist
        // with none selected.
        if (model.getEntryEntity(WORKPROENTRY) == null || model.getEntryEntity(WORKPROENTRY).size() == 0) {
            error.append(ResManager.loadKDString("工序为空，不能分配。\n", "ProMaterDTBUtil_1",
                    "mmc-pdm-common", new Object[0]));
        }
        if (workProEntry == null || workProEntry.getSelectRows().length <= 0) {
            error.append(ResManager.loadKDString("请选择工序。\n", "ProMaterDTBUtil_2",
                    "mmc-pdm-common", new Object[0]));
        }
        if (model.getEntryEntity(entryEntity) == null || model.getEntryEntity(entryEntity).size() == 0) {
            error.append(name).append(ResManager.loadKDString("为空，不能分配。\n",
                    "ProMaterDTBUtil_3", "mmc-pdm-common", new Object[0]));
        }
        // The single-add rules below only run when the target grid has at least one selected row.
        if (entryGrid == null || entryGrid.getSelectRows().length <= 0) {
            error.append(String.format(ResManager.loadKDString("请选择需要执行分配的%s。\n", "ProMaterDTBUtil_6",
                    "mmc-pdm-common", new Object[0]), name));
        } else {
            int[] selectRows = entryGrid.getSelectRows();
            // In single mode, more than one selected row is rejected, and the user is sent to the
            // add-all button.
            if (!isMSelect) {
                if (selectRows.length > 1) {
                    error.append(ResManager.loadKDString("批量加入时，请使用全加功能按钮。\n",
                            "ProMaterDTBUtil_4", "mmc-pdm-common", new Object[0]));
                }
               //选择一行数据时，明确是不是跳层件。判断有没有使用全加功能按钮。
                if ("notallocatentry".equals(entryEntity) && selectRows.length > 0) {
                    Object isJumpLevel = model.getValue(NALLOCATISJUMPLEVEL, selectRows[0]);
                    if (Boolean.parseBoolean(isJumpLevel.toString())) {
                        error.append(ResManager.loadKDString("跳层件，请使用全加功能按钮。\n",
                                "ProMaterDTBUtil_5", "mmc-pdm-common", new Object[0]));
                    }
                }
            }
        }
        return error;
    }

    /**
     * 检查单机移出或者全部移出的权限
     * @param model
     * @param view
     * @param entryEntity
     * @param name
     * @param isMSelect
     * @return
     */
    public static StringBuilder checkDTBRemoveRight(IDataModel model, IFormView view, String entryEntity, String name, Boolean isMSelect) {
        // Same accumulate-all style as checkDTBAddRigth, with no process-row checks, because
        // removal only concerns the target entry.
        StringBuilder error = new StringBuilder();
        EntryGrid entryGrid = view.getControl(entryEntity);
        if (model.getEntryEntity(entryEntity) == null || model.getEntryEntity(entryEntity).size() == 0) {
            error.append(name).append(ResManager.loadKDString("为空，不能移出。\n",
                    "ProMaterDTBUtil_7", "mmc-pdm-common", new Object[0]));
        }
        if (entryGrid == null || entryGrid.getSelectRows().length <= 0) {
            error.append(String.format(ResManager.loadKDString("请选择需要执行移出的%s。\n", "ProMaterDTBUtil_8",
                    "mmc-pdm-common", new Object[0]), name));
        }
        // The multi-row rejection sits outside the selection check, so it needs its own null guard
        // on the grid.
        if (!isMSelect) {
            if (entryGrid != null && entryGrid.getSelectRows().length > 1) {
                error.append(ResManager.loadKDString("批量移出时，请使用全移功能按钮。\n", "ProMaterDTBUtil_9",
                        "mmc-pdm-common", new Object[0]));
            }
        }
        return error;
    }

    /**
     * 生成未分配分录的长整型 id
     * @return
     */
    public static Long getRandNum(){
        // Despite the method name, the value is the ORM's generated long id for the unallocated
        // entry path, not a random number.
        ORM orm = ORM.create();
        Long id = orm.genLongId("pdm_promaterdtb.notallocatentry");
        return id;
    }

    /**
     * 非多版本BOM id 集合
     * @return Set<Long>
     **/
    public static Set<Long> getNonVersionBomIds() {
        Set<Long> ids = new HashSet<>(16);
        String algoKey = "kd.mmc.pdm.common.util.ProMaterDTBUtil#getNonVersionBomIds";
        // Matches every manufacturing BOM whose version reference is 0, meaning no version is set.
        // No status or enable filter is applied.
        QFilter[] qFilters = new QFilter[]{
                new QFilter("version", "=", 0L)
        };
        try (DataSet dataSet = QueryServiceHelper.queryDataSet(algoKey, PDM_MFTBOM, "id", qFilters, null)) {
            dataSet.forEach(r -> ids.add(r.getLong("id")));
        }
        return ids;
    }

    /**
     * bom 生效日期
     * @param minDate
     * @param maxDate
     * @return Set<Long>
     **/
    public static Set<Long> getBetweenDateBomIds(Date minDate, Date maxDate) {
        Objects.requireNonNull(minDate, "minDate is null");
        Objects.requireNonNull(maxDate, "maxDate is null");
        Set<Long> ids = new HashSet<>(16);
        // Both bounds go through PDMDateUtil.getDate before comparison, and their values are
        // overwritten.
        minDate = PDMDateUtil.getDate(minDate);
        maxDate = PDMDateUtil.getDate(maxDate);
        // The effect-date bound is minDate plus one day with a strict less-than, whereas the route
        // query compares effect date <= minDate directly. The invalid date must be on or after
        // maxDate, so the version has to cover the whole range.
        Date date = PDMDateUtil.addDay(minDate, 1);
        // 日期之内(小于 minDate + 1  >= maxDate)
        QFilter qFilterDate1 = new QFilter("version.effectdate", "<", date);
        QFilter qFilterDate2 = new QFilter("version.invaliddate", ">=", maxDate);
        // No version = 0 alternative is added here, unlike getBetweenDatePRouteIds; unversioned
        // BOM ids come from getNonVersionBomIds.
        QFilter[] qFilters = new QFilter[]{qFilterDate1, qFilterDate2};
        String algoKey = "kd.mmc.pdm.common.util.ProMaterDTBUtil#getBetweenDateBomIds";
        try (DataSet dataSet = QueryServiceHelper.queryDataSet(algoKey, PDM_MFTBOM, "id", qFilters, null)){
            dataSet.forEach(r -> ids.add(r.getLong("id")));
        }
        return ids;
    }

    /**
     * 获得无版本，或 生效日期 <= minDate 且 失效日期 >= maxDate 的工艺路线
     * @param minDate
     * @param maxDate
     * @return Set<Long>
     **/
    public static Set<Long> getBetweenDatePRouteIds(Date minDate, Date maxDate) {
        Objects.requireNonNull(minDate, "minDate is null");
        Objects.requireNonNull(maxDate, "maxDate is null");
        Set<Long> ids = new HashSet<>(16);
        minDate = PDMDateUtil.getDate(minDate);
        maxDate = PDMDateUtil.getDate(maxDate);
        QFilter qFilterDate0 = new QFilter("routeversion", "=", 0L);
        QFilter qFilterDate1 = new QFilter("routeversion.effectdate", "<=", minDate);
        QFilter qFilterDate2 = new QFilter("routeversion.invaliddate", ">=", maxDate);
        // Builds the filter routeversion = 0 OR (effect <= minDate AND invalid >= maxDate), so
        // routes without a version are accepted whatever the dates.
        QFilter qFilterDate = qFilterDate0.or(qFilterDate1.and(qFilterDate2));
        QFilter[] qFilters = new QFilter[]{qFilterDate};
        String algoKey = "kd.mmc.pdm.common.util.ProMaterDTBUtil#getBetweenDatePRouteIds";
        try (DataSet dataSet = QueryServiceHelper.queryDataSet(algoKey, PDM_ROUTE, "id", qFilters, null)){
            dataSet.forEach(r -> ids.add(r.getLong("id")));
        }
        return ids;
    }

    /**
     * 在保存时，检查分配或者单机分配的权限
     * @param model
     * @param view
     * @param entryEntity
     * @param name
     * @return
     */
    public static StringBuilder saveCheckDTBAddRigth(IDataModel model, IFormView view, String entryEntity, String name) {
        // Save time has no grid selection to check, so only the two emptiness rules from
        // checkDTBAddRigth are applied.
        StringBuilder error = new StringBuilder();
        if (model.getEntryEntity(WORKPROENTRY) == null || model.getEntryEntity(WORKPROENTRY).size() == 0) {
            error.append(ResManager.loadKDString("工序为空，不能分配。\n", "ProMaterDTBUtil_1",
                    "mmc-pdm-common", new Object[0]));
        }
        if (model.getEntryEntity(entryEntity) == null || model.getEntryEntity(entryEntity).size() == 0) {
            error.append(name).append(ResManager.loadKDString("为空，不能分配。\n",
                    "ProMaterDTBUtil_3", "mmc-pdm-common", new Object[0]));
        }
        return error;
    }

    /**
     * 获取物料可用的已审核、可用工艺路线 id 集合
     * @param materialId
     * @return Set<Long>
     **/
    public static Set<Long> getProIds(Long materialId) {
        // The result is the union of three route queries over pdm_route, each restricted to status
        // C and enable 1. The HashSet drops ids returned by more than one query.
        Objects.requireNonNull(materialId, "materialId is null");
        Set<Long> ids = new HashSet<>(16);
        QFilter status = new QFilter("status", "=", "C");
        QFilter enable = new QFilter("enable", "=", "1");
        // 工艺路线属性A
        QFilter proTypeAQf = new QFilter("processtype", "=", "A");
        String entityName = "pdm_route";
        QFilter materQf = new QFilter("material.id", "=", materialId);
        QFilter[] aQfs = new QFilter[]{status, enable, proTypeAQf, materQf};
        String sels = "id";
        try (DataSet dataSet = QueryServiceHelper.queryDataSet("Query-pdm_processrouteA", entityName, sels, aQfs, null)){
            dataSet.forEach(row -> ids.add(row.getLong("id")));
        }
        // 工艺路线属性B
        QFilter proTypeBQf = new QFilter("processtype", "=", "B");
        // 根据物料id从物料生产信息中获取物料控制分组
        QFilter[] grQfs;
        // Type B routes are matched by material group: the control groups come from the material's
        // manufacturing info rows, which must themselves be status C and enabled.
        Set<Long> mGroupIds = new HashSet<>(16);
        String bdMatenrialMftInfo = "bd_materialmftinfo";
        QFilter mastQFilter = new QFilter("masterid.id", "=", materialId);
        grQfs = new QFilter[]{mastQFilter, status, enable};
        try (DataSet dataSet = QueryServiceHelper.queryDataSet("Query-bd_materialmftinfo", bdMatenrialMftInfo, "mftcontrolentry.materialcontrol.id", grQfs, null)){
            dataSet.forEach(row -> mGroupIds.add(row.getLong("mftcontrolentry.materialcontrol.id")));
        }
        // If the manufacturing info yields no groups, this in-filter receives an empty set.
        QFilter mGroupQf = new QFilter("materialgroup.id", "in", mGroupIds);
        QFilter[] bQfs = new QFilter[]{status, enable, proTypeBQf, mGroupQf};
        try (DataSet dataSet = QueryServiceHelper.queryDataSet("Query-pdm_processrouteB", entityName, sels, bQfs, null)){
            dataSet.forEach(row -> ids.add(row.getLong("id")));
        }
        // 工艺路线属性C
        QFilter proTypeCQf = new QFilter("processtype", "=", "C");
        // Type C routes carry no material or group filter, so every audited, enabled type C route
        // is included for any material.
        QFilter[] cQfs = new QFilter[]{status, enable, proTypeCQf};
        try (DataSet dataSet = QueryServiceHelper.queryDataSet("Query-pdm_processrouteC", entityName, sels, cQfs, null)){
            dataSet.forEach(row -> ids.add(row.getLong("id")));
        }
        return ids;
    }
}
