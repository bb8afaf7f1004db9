/*
 * Holds the stored routes found by EcoPdmRouteUtils.getRouteByDatabase in six maps, split by main
 * versus replacement route and by process type A, B or C. Each map goes from a composite key
 * string to a HashSet<Long> of route ids typed as Object, and callers cast it back.
 */
package kd.mmc.pdm.common.util.ecoroute;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 数据库查询的已有工艺路线实体
 */
public class ExistRouteEntity {

    /**
     * Main-route maps; their keys are org, version name, WBS and the type's own fields, with no
     * replacement number.
     */
    private Map<String, Object> mainAMap = new HashMap<>();
    private Map<String, Object> mainBMap = new HashMap<>();
    private Map<String, Object> mainCMap = new HashMap<>();
    /**
     * Replacement-route maps; their keys add the replacement number right after the WBS.
     */
    private Map<String, Object> noMainAMap = new HashMap<>();
    private Map<String, Object> noMainBMap = new HashMap<>();
    private Map<String, Object> noMainCMap = new HashMap<>();

    public Map<String, Object> getMainAMap() {
		return mainAMap;
	}

	public void setMainAMap(Map<String, Object> mainAMap) {
		this.mainAMap = mainAMap;
	}

	public Map<String, Object> getMainBMap() {
		return mainBMap;
	}

	public void setMainBMap(Map<String, Object> mainBMap) {
		this.mainBMap = mainBMap;
	}

	public Map<String, Object> getMainCMap() {
		return mainCMap;
	}

	public void setMainCMap(Map<String, Object> mainCMap) {
		this.mainCMap = mainCMap;
	}

	public Map<String, Object> getNoMainAMap() {
		return noMainAMap;
	}

	public void setNoMainAMap(Map<String, Object> noMainAMap) {
		this.noMainAMap = noMainAMap;
	}

	public Map<String, Object> getNoMainBMap() {
		return noMainBMap;
	}

	public void setNoMainBMap(Map<String, Object> noMainBMap) {
		this.noMainBMap = noMainBMap;
	}

	public Map<String, Object> getNoMainCMap() {
		return noMainCMap;
	}

	public void setNoMainCMap(Map<String, Object> noMainCMap) {
		this.noMainCMap = noMainCMap;
	}


}
