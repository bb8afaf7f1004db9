/*
 * Decides whether a BOM line must carry an auxiliary property for a material at a given factory.
 * It first checks the cached material master: auxiliary properties must be enabled and at least
 * one property row must affect planning. It then reads the material's manufacturing record for the
 * org and returns that record's must-input flag. The first condition that fails returns false.
 */
package kd.mmc.pdm.common.helper;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kd.bd.mpdm.common.query.helper.MaterialMftQueryHelper;
import kd.bd.mpdm.common.query.helper.MaterialQueryHelper;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;

/**
 * 获取BOM物料辅助属性是否必录
 */
public class BomMaterialAuxPropHelper {
	
	/**
	  * 获取BOM物料辅助属性是否必录
	 * @param materialmasterId 物料id
	 * @param orgId 工厂id
	 * @return boolean
	 */
	public static boolean isMustInput(Long materialmasterId, Long orgId)  {
		
		DynamicObject material = MaterialQueryHelper.getDataCacheByID(materialmasterId);
		// 物料的启用辅助属性
		if (!material.getBoolean("isuseauxpty")) {
			// When the material does not use auxiliary properties, nothing else is checked and
			// false is returned.
			return false;
		}
		DynamicObjectCollection coll = material.getDynamicObjectCollection("auxptyentry");
        // A null or empty property entry counts the same as a material with no auxiliary
        // properties.
        if (coll == null || coll.isEmpty()) 
        	return  false; 
        //存在属性列（存在一条属性记录）且至少为一个属性创建生产订单时影响排单
        boolean isaffectplan = false;
    	// A single row with isaffectplan set is enough, so the loop stops at the first match.
    	for(final DynamicObject entry :coll) {
    		if (entry.getBoolean("isaffectplan")) {
    			isaffectplan = true;
    			break;
    		}
    	}
    	if (!isaffectplan) {
    		return  false;
    	}
    	//'生产'页签辅助属性必录（不为空）且被勾选
    	Set<Long> materialIDSet = new HashSet<Long>(16);	// 物料ID
		materialIDSet.add(materialmasterId);
    	// The manufacturing data query takes a set, so the one material id is wrapped in a set and
    	// the result map is keyed by that id.
    	Map<Object, DynamicObject> mftMap = MaterialMftQueryHelper.getDataCacheByMaterialSet(materialIDSet, orgId);
    	DynamicObject materialMft = mftMap.get(materialmasterId);
    	// If the material has no manufacturing record for this org, the answer is false.
    	if (materialMft == null) 
    		return false;
    	
    	return materialMft.getBoolean("isbompauxattmust");
	}
	

}
