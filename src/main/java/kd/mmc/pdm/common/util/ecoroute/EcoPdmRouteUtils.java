/*
 * Checks engineering-change route rows for duplicate main and replacement routes, both against
 * routes already stored and against rows accepted earlier in the same batch. getRouteByDatabase
 * loads stored routes into an ExistRouteEntity, grouped by a composite string key.
 * validateRouteHead builds the same key for one change row, looks it up in that entity and in
 * thread-local batch sets, and writes ismain and type into param. addRepeatMainSet then reads
 * param and records the row's key in the matching batch set, and clearData empties those sets
 * between batches.
 */
package kd.mmc.pdm.common.util.ecoroute;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * @Description pdm工程变更工艺路线工具类
 * 
 */
public class EcoPdmRouteUtils {

	/**
	 * Keys of main routes already accepted in the current batch, one set per process type. Each
	 * thread has its own sets, which persist across its calls until clearData runs.
	 */
	private static ThreadLocal<Set<String>> aMainSet = ThreadLocal.withInitial(HashSet::new);
	private static ThreadLocal<Set<String>> bMainSet = ThreadLocal.withInitial(HashSet::new);
	private static ThreadLocal<Set<String>> cMainSet = ThreadLocal.withInitial(HashSet::new);

	/**
	 * Keys of replacement (non-main) routes accepted in the current batch, split by process type
	 * like the main sets; these keys also carry the replacement number.
	 */
	private static ThreadLocal<Set<String>> aReplaceSet = ThreadLocal.withInitial(HashSet::new);
	private static ThreadLocal<Set<String>> bReplaceSet = ThreadLocal.withInitial(HashSet::new);
	private static ThreadLocal<Set<String>> cReplaceSet = ThreadLocal.withInitial(HashSet::new);
	
	/**
	 * Empties this thread's six batch sets. The sets outlive each call, so skipping this before a
	 * new batch would make keys from an earlier batch on the same thread be reported as
	 * duplicates.
	 */
	public static void clearData() {
		aMainSet.get().clear();
		bMainSet.get().clear();
		cMainSet.get().clear();

		aReplaceSet.get().clear();
		bReplaceSet.get().clear();
		cReplaceSet.get().clear();
	}

	/**
	 * Reads each change row once to gather creator orgs and the ids to search by, then runs at
	 * most one query per process type. Each returned route id is indexed under the same composite
	 * key that validateRouteHead builds. When no row has a creator org, an entity with all maps
	 * empty is returned.
	 */
	public static ExistRouteEntity getRouteByDatabase(Map<Long, DynamicObject> ecoRouteMap) {
		Set<Object> orgSet = new HashSet<>(ecoRouteMap.size());
		Set<Long> materialIdSet = new HashSet<>(16);
		Set<Long> materialGroupIdSet = new HashSet<>(16);
		Set<Long> groupIdSet = new HashSet<>(16);

		for (Map.Entry<Long, DynamicObject> ecoRoute : ecoRouteMap.entrySet()) {
			DynamicObject route = ecoRoute.getValue();
			String processtype = route.getString("processtype");

			// Any process type other than A or B is gathered for the C query; a missing reference
			// is collected as id 0.
			if ("A".equals(processtype)) {
				DynamicObject material = route.getDynamicObject("material");
				materialIdSet.add(material == null ? 0L : material.getLong("id"));
			} else if ("B".equals(processtype)) {
				DynamicObject materialGroup = route.getDynamicObject("materialgroup");
				materialGroupIdSet.add(materialGroup == null ? 0L : materialGroup.getLong("id"));
			} else {
				DynamicObject group = route.getDynamicObject("group");
				groupIdSet.add(group == null ? 0L : group.getLong("id"));
			}

			if (!isNull(route.getDynamicObject("createorg"))) {
				orgSet.add(route.getDynamicObject("createorg").getPkValue());
			}
		}

		ExistRouteEntity entity = new ExistRouteEntity();

		// All three queries share the org filter, so with no org nothing is looked up.
		if (!orgSet.isEmpty()) {
			// Pass 0 searches type A by material, pass 1 type B by material group, and pass 2 type
			// C by route group; a pass is skipped when no row asked for it.
			for (int i = 0; i < 3; i++) {
				QFilter qfilter = new QFilter("createorg", "in", orgSet);
				// Only stored routes whose status is B or C are loaded.
				qfilter.and(new QFilter("status", "in", new String[] { "B", "C" }));

				if (i == 0) {
					if (materialIdSet.isEmpty()) {
						continue;
					}

					qfilter = qfilter.and(new QFilter("processtype", "=", "A"));
					qfilter = qfilter.and(new QFilter("material", "in", materialIdSet));
				} else if (i == 1) {
					if (materialGroupIdSet.isEmpty()) {
						continue;
					}

					qfilter = qfilter.and(new QFilter("processtype", "=", "B"));
					qfilter = qfilter.and(new QFilter("materialgroup", "in", materialGroupIdSet));
				} else {
					if (groupIdSet.isEmpty()) {
						continue;
					}

					qfilter = qfilter.and(new QFilter("processtype", "=", "C"));
					qfilter = qfilter.and(new QFilter("group", "in", groupIdSet));
				}

				DataSet queryDataSet = QueryServiceHelper.queryDataSet(EcoPdmRouteUtils.class.getName(), "pdm_route",
						"id,createorg.id createorg,ismainprocess ismainprocess,routeversion.name version,processtype processtype,material material,auxproperty auxproperty,"
								+ "materialgroup materialgroup,group group,routereplace routereplace,wbs wbs",
						new QFilter[] { qfilter }, null);

				// Key parts are joined with no separator, in the order org, version name, WBS,
				// then the type's own fields. For example, org 100, version V1, WBS 0, material 5
				// and aux 0 give 100V1050. The order must match validateRouteHead and
				// addRepeatMainSet or lookups miss.
				StringBuilder key = new StringBuilder();
				for (Row row : queryDataSet) {
					key.setLength(0);

					String processtype = row.getString("processtype");
					boolean isMainprocess = row.getBoolean("ismainprocess");
					Long id = row.getLong("id");

					key.append(row.getLong("createorg"));
					// A missing version or WBS becomes "0", the same placeholder the change rows
					// use.
					key.append(row.getString("version") == null ? "0" : row.getString("version"));
					key.append(row.getLong("wbs") == null ? "0" : row.getLong("wbs"));

					if ("A".equals(processtype)) {
						if (isMainprocess) {
							key.append(row.getLong("material"));
							key.append(row.getLong("auxproperty"));
							// Several stored routes can share one key, so each key maps to a set
							// of route ids rather than a single id.
							HashSet<Long> routeIdSet = (HashSet<Long>) entity.getMainAMap().getOrDefault(key.toString(),
									new HashSet<>(2));
							routeIdSet.add(id);
							entity.getMainAMap().put(key.toString(), routeIdSet);
						} else {
							// Replacement keys put the replacement number right after the shared
							// prefix, before the type's own fields.
							key.append(row.getLong("routereplace"));
							key.append(row.getLong("material"));
							key.append(row.getLong("auxproperty"));
							HashSet<Long> routeIdSet = (HashSet<Long>) entity.getNoMainAMap().getOrDefault(
									key.toString(), new HashSet<>(2));
							routeIdSet.add(id);
							entity.getNoMainAMap().put(key.toString(), routeIdSet);
						}
					} else if ("B".equals(processtype)) {
						if (isMainprocess) {
							key.append(row.getLong("materialgroup"));
							HashSet<Long> routeIdSet = (HashSet<Long>) entity.getMainBMap().getOrDefault(key.toString(),
									new HashSet<>(2));
							routeIdSet.add(id);
							entity.getMainBMap().put(key.toString(), routeIdSet);
						} else {
							key.append(row.getLong("routereplace"));
							key.append(row.getLong("materialgroup"));
							HashSet<Long> routeIdSet = (HashSet<Long>) entity.getNoMainBMap().getOrDefault(
									key.toString(), new HashSet<>(2));
							routeIdSet.add(id);
							entity.getNoMainBMap().put(key.toString(), routeIdSet);
						}
					} else {
						if (isMainprocess) {
							key.append(row.getLong("group"));
							HashSet<Long> routeIdSet = (HashSet<Long>) entity.getMainCMap().getOrDefault(key.toString(),
									new HashSet<>(2));
							routeIdSet.add(id);
							entity.getMainCMap().put(key.toString(), routeIdSet);
						} else {
							key.append(row.getLong("routereplace"));
							key.append(row.getLong("group"));
							HashSet<Long> routeIdSet = (HashSet<Long>) entity.getNoMainCMap().getOrDefault(
									key.toString(), new HashSet<>(2));
							routeIdSet.add(id);
							entity.getNoMainCMap().put(key.toString(), routeIdSet);
						}
					}
				}
				queryDataSet.close();
			}

		}

		return entity;
	}

	private static boolean isNull(Object obj) {
		if (obj instanceof String)
			return obj.toString().trim().length() == 0;
		return (obj == null);
	}
	
	/**
	 * Returns an empty string when the row passes, otherwise the message. Main routes are checked
	 * against stored routes first and against the batch set only if that passes; replacement
	 * routes check the batch set first. Also writes ismain ("1" or "0") and type (A, B or C) into
	 * param, which addRepeatMainSet relies on.
	 */
	public static String validateRouteHead(ExistRouteEntity existRoute, DynamicObject ecoRoute, Map<String, String> param) {
		StringBuilder errorInfo = new StringBuilder();
		
		// Missing references become "0" so the key lines up with stored keys built the same way.
		String createOrgPk = ecoRoute.getDynamicObject("createorg") == null ? "0" : ecoRoute.getDynamicObject("createorg").getPkValue().toString();
		String routeVersionPk = ecoRoute.getDynamicObject("routeversion") == null ? "0" : ecoRoute.getDynamicObject("routeversion").getString("name");
		StringBuilder key = new StringBuilder();
        key.append(createOrgPk);
        key.append(routeVersionPk);
		String wbsPk = ecoRoute.getDynamicObject("wbs") != null ? ecoRoute.getDynamicObject("wbs").getPkValue() + "" : "0" ;
		key.append(wbsPk);

		// Id of the stored route this change row edits; it lets isTakenByOtherRoute ignore a match
		// with the route itself.
		long routePk = ecoRoute.getLong("routeid");

		String materialPk = ecoRoute.getDynamicObject("material") == null || ecoRoute.getDynamicObject("material").getPkValue() == null ? "0" : ecoRoute.getDynamicObject("material").getPkValue().toString();
		String auxpropertyPk = ecoRoute.getDynamicObject("auxproperty") == null ? "0" : ecoRoute.getDynamicObject("auxproperty").getPkValue().toString();
		String routeGroupPk = ecoRoute.getDynamicObject("group") == null ? "0" : ecoRoute.getDynamicObject("group").getPkValue().toString();
		String groupPk = ecoRoute.getDynamicObject("materialgroup") == null ? "0" : ecoRoute.getDynamicObject("materialgroup").getPkValue().toString();

		if (ecoRoute.getBoolean("ismainprocess")) {
			param.put("ismain", "1");

			if ("A".equals(ecoRoute.getString("processtype"))) {
				param.put("type", "A");
				key.append(materialPk).append(auxpropertyPk);

				if (isTakenByOtherRoute(existRoute.getMainAMap(), key.toString(), routePk)) {
					errorInfo.append(String.format(ResManager.loadKDString("当前版本已存在相同物料、辅助属性和WBS的主工艺路线。",
							"EcoPdmRouteUtils_0", "bd-mpdm-opplugin"), new Object[0]));
				} else if (aMainSet.get().contains(key.toString())) {
					errorInfo.append(ResManager.loadKDString("工艺类型“物料”本次已存在相同物料，且具有相同辅助属性和WBS的主工艺路线。",
							"EcoPdmRouteUtils_1",
							"bd-mpdm-opplugin"));
				}

			} else if ("B".equals(ecoRoute.getString("processtype"))) {
				param.put("type", "B");
				key.append(groupPk);
				if (isTakenByOtherRoute(existRoute.getMainBMap(), key.toString(), routePk)) {
					errorInfo.append(String.format(ResManager.loadKDString("当前版本已存在相同WBS和物料控制组的主工艺路线。",
							"EcoPdmRouteUtils_2",
							"bd-mpdm-opplugin"), new Object[0]));
				} else if (bMainSet.get().contains(key.toString())) {
					errorInfo.append(ResManager.loadKDString("工艺类型“物料组”本次已存在相同WBS和物料控制组的主工艺路线。",
							"EcoPdmRouteUtils_3",
							"bd-mpdm-opplugin"));
				}
			} else {
				// Any process type other than A or B is checked as type C.
				param.put("type", "C");
				key.append(routeGroupPk);
				if (isTakenByOtherRoute(existRoute.getMainCMap(), key.toString(), routePk)) {
					errorInfo.append(
							String.format(ResManager.loadKDString("当前版本、WBS和工艺路线分组下已存在主工艺路线。",
									"EcoPdmRouteUtils_4",
									"bd-mpdm-opplugin"), new Object[0]));
				} else if (cMainSet.get().contains(key.toString())) {
					errorInfo.append(ResManager.loadKDString("工艺类型“物料组”本次已存在相同WBS和物料控制组的主工艺路线。",
							"EcoPdmRouteUtils_5",
							"bd-mpdm-opplugin"));
				}
			}
		} else {
			param.put("ismain", "0");

			String replacePk = ecoRoute.getDynamicObject("routereplace") == null ? "0" : ecoRoute.getDynamicObject("routereplace").getPkValue().toString();

			// A replacement route without a replacement number returns at once, leaving param with
			// ismain but no type.
			if (isNull(ecoRoute.getDynamicObject("routereplace"))) {
				errorInfo.append(ResManager.loadKDString("非主工艺路线,替代号不能为空。",
						"EcoPdmRouteUtils_6",
						"bd-mpdm-opplugin"));
				return errorInfo.toString();
			}

			if ("A".equals(ecoRoute.getString("processtype"))) {
				param.put("type", "A");
				// The key is rebuilt from scratch so the replacement number sits between the
				// prefix and the type's own fields, matching the stored replacement keys.
				key.setLength(0);
				key.append(createOrgPk).append(routeVersionPk).append(wbsPk).append(replacePk).append(materialPk)
						.append(auxpropertyPk);
				if (aReplaceSet.get().contains(key.toString())) {
					errorInfo.append(ResManager.loadKDString("工艺类型“物料”本次已存在相同物料、辅助属性和WBS的替代工艺路线。",
							"EcoPdmRouteUtils_7",
							"bd-mpdm-opplugin"));
				} else if (isTakenByOtherRoute(existRoute.getNoMainAMap(), key.toString(), routePk)) {
					errorInfo.append(ResManager.loadKDString("当前版本已存在相同物料、辅助属性和WBS且替代号相同的工艺路线。",
							"EcoPdmRouteUtils_8",
							"bd-mpdm-opplugin"));
				}
			} else if ("B".equals(ecoRoute.getString("processtype"))) {
				param.put("type", "B");
				key.setLength(0);
				key.append(createOrgPk).append(routeVersionPk).append(wbsPk).append(replacePk).append(groupPk);
				if (bReplaceSet.get().contains(key.toString())) {
					errorInfo.append(ResManager.loadKDString("工艺类型“物料组”本次已存在相同WBS和物料控制组的替代工艺路线。",
							"EcoPdmRouteUtils_9",
							"bd-mpdm-opplugin"));
				} else if (isTakenByOtherRoute(existRoute.getNoMainBMap(), key.toString(), routePk)) {
					errorInfo.append(ResManager.loadKDString("当前版本已存在相同WBS、物料控制组、相同替代号的工艺路线。",
							"EcoPdmRouteUtils_10",
							"bd-mpdm-opplugin"));
				}
			} else {
				param.put("type", "C");
				key.setLength(0);
				key.append(createOrgPk).append(routeVersionPk).append(wbsPk).append(replacePk)
						.append(routeGroupPk);
				if (cReplaceSet.get().contains(key.toString())) {
					errorInfo.append(ResManager.loadKDString("工艺类型“通用”当前WBS和工艺路线分组下本次已存在替代工艺路线。",
							"EcoPdmRouteUtils_11",
							"bd-mpdm-opplugin"));
				} else if (isTakenByOtherRoute(existRoute.getNoMainCMap(), key.toString(), routePk)) {
					errorInfo.append(ResManager.loadKDString("当前版本、WBS、工艺路线分组下已存在相同替代号的工艺路线。",
							"EcoPdmRouteUtils_12",
							"bd-mpdm-opplugin"));
				}
			}
		}

		return errorInfo.toString();
	}

	/**
	 * True when the key is held by some route other than routePk. For example, ids {7} with
	 * routePk 7 give false, since the only holder is the route being changed; {9} with routePk 7
	 * gives true; {7, 9} gives true whatever routePk is. A missing or empty set gives false.
	 */
	private static boolean isTakenByOtherRoute(Map<String, Object> routeMap, String key, long routePk) {
		HashSet<Long> routeIdSet = routeMap.get(key) != null ? (HashSet<Long>) routeMap.get(key) : null;
		boolean taken = false;

		if (routeIdSet == null || routeIdSet.isEmpty()) {
			return taken;
		} else {
			if (routeIdSet.size() > 1 || !routeIdSet.contains(routePk)) {
				taken = true;
			}
		}

		return taken;
	}

	/**
	 * Records the row's key in this thread's matching batch set so later rows in the batch see it
	 * as taken. Reads ismain and type from param as written by validateRouteHead; an ismain other
	 * than "1" is treated as a replacement and a type other than A or B as C.
	 */
	public static void addRepeatMainSet(DynamicObject ecoRoute, Map<String, String> param) {
		StringBuilder key = new StringBuilder();

		String wbsPk = ecoRoute.getDynamicObject("wbs") != null ? ecoRoute.getDynamicObject("wbs").getPkValue() + ""
				: "0";
		String createOrgPk = ecoRoute.getDynamicObject("createorg") == null ? "0"
				: ecoRoute.getDynamicObject("createorg").getPkValue().toString();
		String routeVersionPk = ecoRoute.getDynamicObject("routeversion") == null ? "0"
				: ecoRoute.getDynamicObject("routeversion").getString("name");
		String materialPk = ecoRoute.getDynamicObject("material") == null ? "0"
				: ecoRoute.getDynamicObject("material").getPkValue().toString();
		String auxPropertyPk = ecoRoute.getDynamicObject("auxproperty") == null ? "0"
				: ecoRoute.getDynamicObject("auxproperty").getPkValue().toString();
		String groupPk = ecoRoute.getDynamicObject("materialgroup") == null ? "0"
				: ecoRoute.getDynamicObject("materialgroup").getPkValue().toString();
		String routeGroupPk = ecoRoute.getDynamicObject("group") == null ? "0"
				: ecoRoute.getDynamicObject("group").getPkValue().toString();

		// The prefix order org, version, WBS must stay the same as in validateRouteHead, or batch
		// lookups miss.
		key.append(createOrgPk);
		key.append(routeVersionPk);
		key.append(wbsPk);

		if ("1".equals(param.get("ismain"))) {
			if ("A".equals(param.get("type"))) {
				key.append(materialPk).append(auxPropertyPk);
				aMainSet.get().add(key.toString());
			} else if ("B".equals(param.get("type"))) {
				key.append(groupPk);
				bMainSet.get().add(key.toString());
			} else {
				key.append(routeGroupPk);
				cMainSet.get().add(key.toString());
			}
		} else {
			// Needs a non-null routereplace; validateRouteHead returns an error for rows without
			// one.
			key.append(ecoRoute.getDynamicObject("routereplace").getPkValue().toString());
			if ("A".equals(param.get("type"))) {
				key.append(materialPk).append(auxPropertyPk);
                aReplaceSet.get().add(key.toString());
			} else if ("B".equals(param.get("type"))) {
				key.append(groupPk);
                bReplaceSet.get().add(key.toString());
			} else {
				key.append(routeGroupPk);
                cReplaceSet.get().add(key.toString());
			}
		}
	}

}
