/*
 * Helpers for a form that works from a manufacturing BOM (pdm_mftbom). queryBOMData loads a BOM
 * with the field list from getSelectBOMField, and setOtherFieldValueByBOM reads that BOM's
 * material and version. It copies the product and the version dates into the form model, then
 * clears a process route that is no longer among the routes allowed for the product and date
 * range. The two step-entry methods turn the quantity sub-entries of one BOM entry row into
 * StepEntryObj lists. One queries them from the database; the other reads them from the row
 * already in memory.
 */
package kd.mmc.pdm.common.helper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IFormView;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.mmc.pdm.common.objectbeen.StepEntryObj;
import kd.mmc.pdm.common.util.ProMaterDTBUtil;

/**
 * A stateless holder of static methods and field-name constants. It keeps no data between calls.
 */
public class PDMProMaterDTHelper {
	/**
	 * 
	 *BOM失效日期
	 */
	public final static  String INVALIDDATE = "invaliddate";
	
	private final static String BOM = "bom";
	
	private final static String PDM_BOM = "pdm_mftbom";
	
	private final static String MAIN_PRODUCT = "material";
	
	private final static String PRODUCT = "product";
	
	private final static String PROCESSROUTE = "processroute";
	
	private final static String WORKPROENTRY = "workprocedure";
	
	private final static String MATERIAL = "material";
	
	private final static String MASTERID = "masterid";
	
	/**
	 * 用料清单BOM子单据体数量 标识
	 */
	private final static String QTYENTRY = "qtyentry";
	
	/**
	 * BOM生效日期
	 */
	public final static String EFFECTDATE = "effectdate";
	
	/**
	 * id标识
	 */
	public final static String ID = "id";
	
	
	/**
	 * 根据BOMPK查询 BOMDATA数据
	 * @param bomPk
	 * @return
	 */
	public static DynamicObject queryBOMData(Object bomPk) {
		// A null key fails fast with a NullPointerException carrying this message, before any
		// service call is made.
		Objects.requireNonNull(bomPk,"BOM PK is null");
		// Only the fields from getSelectBOMField are loaded, so any field read from the result
		// later must appear in that list.
		return BusinessDataServiceHelper.loadSingle(bomPk, PDM_BOM,getSelectBOMField());
	}
	
	
	
	/**
     * 根据BOM设置其他字段的值 数据层操作
     * @param model
     * @param view
     * @param bomDyObj
     */
    public static void setOtherFieldValueByBOM(IDataModel model,IFormView view, DynamicObject bomDyObj) {
    	
    	DynamicObject product = bomDyObj.getDynamicObject(MAIN_PRODUCT);
    	
    	// The product ids are compared as strings, so the model is rewritten only when the product
    	// is empty or different.
    	DynamicObject pro = (DynamicObject) model.getValue(PRODUCT);
  
    		if (Objects.isNull(pro) || 
    				!StringUtils.equals(pro.getPkValue().toString(), product.getPkValue().toString())) {
    			model.setValue(PRODUCT, product.getPkValue());
    		}
    		// The product field is locked whether or not it was just changed.
    		view.setEnable(false, PRODUCT);
      
    	// When masterid holds a referenced object, its pk is used as the material id; otherwise
    	// the product's own pk stays the id.
    	Object material =  product.get(MASTERID);
    	Object materId = product.getPkValue();
    	if(material instanceof DynamicObject) {
    		materId =  ((DynamicObject)material).getPkValue();
    	}
    	
    	DynamicObject version = bomDyObj.getDynamicObject("version");
    	if (version != null) {
    		// The full version record is loaded by pk, and its effect and invalid dates are copied
    		// into the model between beginInit and endInit.
    		version = BusinessDataServiceHelper.loadSingle(version.getPkValue(), "bd_bomversion_new");
    		model.beginInit();
    		model.setValue(EFFECTDATE, version.getDate(EFFECTDATE));
    		model.setValue(INVALIDDATE, version.getDate(INVALIDDATE));
    		model.endInit();
    	}
    	
    	Set<Long> proIds = ProMaterDTBUtil.getProIds(Long.valueOf(materId.toString()));
    	// The ids are copied into a new set so that the retainAll call below changes only this
    	// copy, not the set the utility returned.
    	Set<Long> ids = new HashSet<>(proIds.size());
    	ids.addAll(proIds);
    	Object effectDate =  model.getValue(EFFECTDATE);
    	Object invalidDate = model.getValue(INVALIDDATE);
    	// The date filter applies only when both dates are Date values; if either is missing,
    	// every route from getProIds stays eligible.
    	if (effectDate instanceof Date && invalidDate instanceof Date) {
    		Date efDate = (Date)effectDate;
    		Date inDate = (Date)invalidDate;
    		Set<Long> betweenDatePRouteIds =  ProMaterDTBUtil.getBetweenDatePRouteIds(efDate,inDate);
    		// The result keeps only routes that are valid for the product and fall within the
    		// dates. For example, {1,2,3} intersected with {2,3,4} leaves {2,3}.
    		ids.retainAll(betweenDatePRouteIds);
    	}
    	
    	// 清空已选工序工艺路线
    	
    	DynamicObject processRoute = (DynamicObject)model.getValue(PROCESSROUTE);
    	// An empty route is left alone. A selected route outside the allowed ids is cleared, and
    	// the procedure entry rows are deleted with it.
    	if (Objects.nonNull(processRoute) && !ids.contains(processRoute.getLong(ID))) {
    		model.setValue(PROCESSROUTE, null);
    		if (model.getEntryEntity(WORKPROENTRY) != null) {
    			model.deleteEntryData(WORKPROENTRY);
    		}
    	}
    }
	
	
	
	/**
	 * 根据选中用料Row 获取表头qtyentry 标识
	 * @param row
	 * @return
	 */
	public static List<StepEntryObj> queryStepEntry(DynamicObject row, BigDecimal mole, BigDecimal deno) {
		
		// A null row yields an empty list, never null.
		List<StepEntryObj> objLs = new ArrayList<StepEntryObj>(16);
		
		if (Objects.nonNull(row)) {
			
			Long parentEntryId = row.getLong(ID);	
			// The filter matches the BOM entry by id. Because the selected fields go through
			// entry.qtyentry, each result row is one quantity sub-entry of that entry.
			QFilter[] qf = new QFilter[] {	new QFilter("entry.id", "=",parentEntryId)	};
			
			StringBuilder sel = new StringBuilder();
			// The aliases let the loop below read each column by a short name.
			sel.append("entry.qtyentry.qtyentrybatchstartqty qtyentrybatchstartqty"); // 批量区间起点
			sel.append(",entry.qtyentry.id qtyentryid"); 
			sel.append(",entry.qtyentry.qtyentrybatchendqty qtyentrybatchendqty"); // 批量区间终点
			sel.append(",entry.qtyentry.qtyentryisstepfix qtyentryisstepfix"); 	// 是否固定
			sel.append(",entry.qtyentry.qtyentryqtynumerator qtyentryqtynumerator"); // 分子
			sel.append(",entry.qtyentry.qtyentryqtydenominator qtyentryqtydenominator"); // 分母
			sel.append(",entry.qtyentry.qtyentryfixscrap qtyentryfixscrap"); 	// 固定损耗
			sel.append(",entry.qtyentry.qtyentryscraprate qtyentryscraprate"); 	//  损耗率
			
			DynamicObjectCollection qtyEntry = 
					QueryServiceHelper.query(PDM_BOM,sel.toString(), qf);
			
			StepEntryObj stepEntry = null;
			//分子 = mole * qtyentryqtynumerator
			//分母 = deno * qtyentryqtydenominator
			
			for (DynamicObject entry : qtyEntry) {
				 stepEntry = new StepEntryObj();
				 stepEntry.setId(entry.getLong("qtyentryid"));
				 stepEntry.setParentEntryId(parentEntryId);
				 stepEntry.setBatchStartQty(entry.getBigDecimal("qtyentrybatchstartqty"));
				 stepEntry.setBatchEndQty(entry.getBigDecimal("qtyentrybatchendqty"));
				 stepEntry.setStepFix(entry.getBoolean("qtyentryisstepfix"));
				 // A null numerator or denominator counts as zero in the scaled values. For
				 // example, mole 2 and numerator 3 give QtyMole 6, and deno 4 and denominator 5
				 // give QtyDeno 20.
				 BigDecimal qtyentryqtynumerator = BigDecimal.ZERO;
				 if(entry.getBigDecimal("qtyentryqtynumerator")!=null)
				 {
					 qtyentryqtynumerator = entry.getBigDecimal("qtyentryqtynumerator");
				 }
				 BigDecimal qtyMole = mole.multiply(qtyentryqtynumerator);
				 stepEntry.setQtyMole(qtyMole);
				 BigDecimal qtyentryqtydenominator = BigDecimal.ZERO;
				 if(entry.getBigDecimal("qtyentryqtydenominator")!=null)
				 {
					 qtyentryqtydenominator = entry.getBigDecimal("qtyentryqtydenominator");
				 }
				 stepEntry.setQtyDeno(deno.multiply(qtyentryqtydenominator));
				 // Mole and Deno keep the raw stored values, which may be null, unlike the
				 // zero-defaulted scaled values above.
				 stepEntry.setMole(entry.getBigDecimal("qtyentryqtynumerator"));
				 stepEntry.setDeno(entry.getBigDecimal("qtyentryqtydenominator"));
				 stepEntry.setFixScrap(entry.getBigDecimal("qtyentryfixscrap"));
				 stepEntry.setScrapRate(entry.getBigDecimal("qtyentryscraprate"));
				 objLs.add(stepEntry);
			}
		}
		return objLs;
	}
	
	
	
	
	
	/**
	 * 根据选中用料Row 获取其子单据体qtyentry 数据
	 * @param row
	 * @return
	 */
	public static List<StepEntryObj> queryChildRowStepEntry(DynamicObject row,BigDecimal mole, BigDecimal deno) {
		
		// Same output shape as queryStepEntry, but the sub-entries come from the row object
		// itself, so no query is run.
		List<StepEntryObj> objLs = new ArrayList<StepEntryObj>(16);
		
		if (Objects.nonNull(row)) {
			
			Long parentEntryId = row.getLong(ID);	
			DynamicObjectCollection qtyEntry = row.getDynamicObjectCollection(QTYENTRY);
			StepEntryObj stepEntry = null;
			
			for (DynamicObject entry : qtyEntry) {
				 stepEntry = new StepEntryObj();
				 stepEntry.setId(entry.getLong(ID));
				 stepEntry.setParentEntryId(parentEntryId);
				 stepEntry.setBatchStartQty(entry.getBigDecimal("qtyentrybatchstartqty"));
				 stepEntry.setBatchEndQty(entry.getBigDecimal("qtyentrybatchendqty"));
				 stepEntry.setStepFix(entry.getBoolean("qtyentryisstepfix"));
				 // mole/deno is divided at scale 10 with HALF_UP rounding, then multiplied by the
				 // numerator. For example, 1/3 gives 0.3333333333, and times 6 gives 1.9999999998.
				 // deno must not be zero, or divide throws ArithmeticException.
				 BigDecimal qtyMole = mole.divide(deno,10,RoundingMode.HALF_UP).multiply(entry.getBigDecimal("qtyentryqtynumerator"));
				 stepEntry.setQtyMole(qtyMole);
				 // QtyDeno here is the raw denominator, because the mole/deno ratio is already
				 // folded into QtyMole.
				 stepEntry.setQtyDeno(entry.getBigDecimal("qtyentryqtydenominator"));
				 stepEntry.setMole(entry.getBigDecimal("qtyentryqtynumerator"));
				 stepEntry.setDeno(entry.getBigDecimal("qtyentryqtydenominator"));
				 stepEntry.setFixScrap(entry.getBigDecimal("qtyentryfixscrap"));
				 stepEntry.setScrapRate(entry.getBigDecimal("qtyentryscraprate"));
				 objLs.add(stepEntry);
			}
		}
		return objLs;
	}
	
	
	
	/**
	  * 获取BOM查询字段
	 * @return 以逗号分隔的字段串
	 */
	public static String getSelectBOMField() {
		// The list is joined with commas and used as the select list for
		// BusinessDataServiceHelper.loadSingle in queryBOMData.
		StringBuilder sb = new StringBuilder();
		sb.append("id");
		sb.append(",number");
		sb.append(",type");
		sb.append(",group");
		sb.append(",createorg");
		sb.append(",status");
		sb.append(",enable");
		sb.append(",version");
		// The version dates are loaded along with the version reference.
		sb.append(",version.effectdate");
		sb.append(",version.invaliddate");
		sb.append(",replaceno");
		sb.append(",entry");// 单据体
		// Loading entry.qtyentry brings each entry's quantity sub-entries with the BOM, which is
		// the collection queryChildRowStepEntry reads.
		sb.append(",entry.qtyentry");// 单据体辅助数量
		sb.append(",entry.dateentry");// 日期
		sb.append(",material.masterid");// 产品BD物料
		sb.append(",material.materialattr");// 产品物料 属性字段
// 单据体字段
		sb.append(",entry.entrymaterial");
		sb.append(",entry.entryvaliddate");
		sb.append(",entry.entryinvaliddate");
		sb.append(",entry.entrymaterialattr");
		sb.append(",entry.entryunit");
		sb.append(",entry.entryversion");
		sb.append(",entry.entryqtytype");
		sb.append(",entry.entryqtynumerator");
		sb.append(",entry.entryqtydenominator");
		sb.append(",entry.entryqty");
		sb.append(",entry.entryfixscrap");
		sb.append(",entry.entryscraprate");
		sb.append(",entry.entryremark");
		sb.append(",entry.entryauxproperty");
		sb.append(",entry.entryisjumplevel");
		sb.append(",entry.entryisreplace");
		sb.append(",entry.entryreplaceplan");
		return sb.toString();
	}
}
