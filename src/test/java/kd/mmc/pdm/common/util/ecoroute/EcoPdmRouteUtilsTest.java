/*
 * Checks how EcoPdmRouteUtils tests the head of an engineering-change route against saved routes
 * and against routes already accepted in the same batch. Saved pdm_route rows go into MemoryStore
 * with status C. The pdm_ecoroute rows go into the batch map, which getRouteByDatabase reads to
 * build an ExistRouteEntity. validateRouteHead returns an empty string or a clash message, and it
 * fills a param map with ismain and type. addRepeatMainSet takes that map and records the route in
 * batch sets that belong to the calling thread until clearData empties them.
 */
package kd.mmc.pdm.common.util.ecoroute;

import static kd.mmc.pdm.common.TestData.create;
import static kd.mmc.pdm.common.TestData.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.MemoryStore;

class EcoPdmRouteUtilsTest {
    /**
     * All routes share one org, version, WBS and auxiliary property, so only the keyed reference,
     * the main flag and the replacement number decide whether two routes clash.
     */
    private DynamicObject org, ver, wbs, aux;
    /**
     * Holds the pdm_ecoroute rows, keyed 0, 1, 2 and so on in the order they were created;
     * getRouteByDatabase reads it.
     */
    private final Map<Long, DynamicObject> batch = new HashMap<>();

    @BeforeEach
    void clear() {
        // The store and the batch sets must be emptied before each test, or rows left from an
        // earlier test would cause clashes.
        MemoryStore.clear();
        EcoPdmRouteUtils.clearData();
        org = save("bos_org", "number", "O1");
        ver = save("bd_bomversion_new", "name", "V1");
        wbs = save("bd_wbs");
        aux = save("bd_auxproperty");
    }

    /** A route of the process type keyed by ref (material, material group or route group), with its replacement number. */
    private DynamicObject route(String entity, String type, boolean main, DynamicObject ref, DynamicObject replace) {
        // The field that holds ref depends on the type: material for A, materialgroup for B, and
        // group for any other type.
        DynamicObject r = create(entity, "createorg", org, "routeversion", ver, "wbs", wbs, "processtype", type,
                "ismainprocess", main, "routereplace", replace,
                "A".equals(type) ? "material" : "B".equals(type) ? "materialgroup" : "group", ref);
        // Only material routes carry an auxiliary property, so only those routes compare one.
        if ("A".equals(type)) {
            r.set("auxproperty", aux);
        }
        // A saved route counts as an existing route when its status is C; the draft route below is
        // saved again with status A and then causes no clash.
        if ("pdm_route".equals(entity)) {
            r.set("status", "C");
            MemoryStore.save(entity, r);
        } else {
            // Using the current size as the key gives the next free number, so no row overwrites
            // another.
            batch.put((long) batch.size(), r);
        }
        return r;
    }

    /**
     * Saves an empty record of the entity that the route type refers to, so each call gives a new,
     * distinct key.
     */
    private static DynamicObject ref(String type) {
        return save("A".equals(type) ? "bd_material" : "B".equals(type) ? "bd_materialgroup" : "mpdm_routegroup");
    }

    @Test
    void mainRouteClashesWithSavedAndBatchRoutes() throws InterruptedException {
        DynamicObject m1 = save("bd_material"), m2 = save("bd_material");
        DynamicObject saved = route("pdm_route", "A", true, m1, null);
        DynamicObject draft = route("pdm_route", "A", true, m2, null);
        draft.set("status", "A");
        MemoryStore.save("pdm_route", draft);
        DynamicObject self = route("pdm_ecoroute", "A", true, m1, null);
        // Pointing routeid at the saved route makes self that route, so self does not clash with
        // it and validation gives "".
        self.set("routeid", saved.getPkValue());
        DynamicObject other = route("pdm_ecoroute", "A", true, m1, null);
        DynamicObject fresh = route("pdm_ecoroute", "A", true, m2, null);
        ExistRouteEntity db = EcoPdmRouteUtils.getRouteByDatabase(batch);

        Map<String, String> param = new HashMap<>();
        assertEquals("", EcoPdmRouteUtils.validateRouteHead(db, self, param));
        assertEquals("当前版本已存在相同物料、辅助属性和WBS的主工艺路线。", EcoPdmRouteUtils.validateRouteHead(db, other, param));
        // The only other route for m2 is the draft with status A, so fresh passes.
        assertEquals("", EcoPdmRouteUtils.validateRouteHead(db, fresh, param));
        // The last call that passed, for fresh, left ismain 1 and type A in param, which
        // addRepeatMainSet reads next.
        assertEquals("1A", param.get("ismain") + param.get("type"));
        EcoPdmRouteUtils.addRepeatMainSet(fresh, param);
        // Once fresh is in the batch sets it clashes with its own entry, so a route must be
        // checked before it is added, not after.
        assertEquals("工艺类型“物料”本次已存在相同物料，且具有相同辅助属性和WBS的主工艺路线。",
                EcoPdmRouteUtils.validateRouteHead(db, fresh, new HashMap<>()));
        // another user's batch, on its own thread, has sets of its own
        String[] otherBatch = new String[1];
        // A new thread starts with empty batch sets, so the same check gives "".
        Thread user2 = new Thread(() -> otherBatch[0] = EcoPdmRouteUtils.validateRouteHead(db, fresh, new HashMap<>()));
        user2.start();
        user2.join();
        assertEquals("", otherBatch[0]);
        // clearData empties the batch sets of this thread, so fresh passes again.
        EcoPdmRouteUtils.clearData();
        assertEquals("", EcoPdmRouteUtils.validateRouteHead(db, fresh, new HashMap<>()));
    }

    @Test
    void clashesOfEachTypeMainAndReplacement() {
        // Each row holds a type, then the messages for a saved main clash, a batch main clash, a
        // saved replacement clash and a batch replacement clash.
        String[][] cases = {
            { "A", "当前版本已存在相同物料、辅助属性和WBS的主工艺路线。", "工艺类型“物料”本次已存在相同物料，且具有相同辅助属性和WBS的主工艺路线。",
                "当前版本已存在相同物料、辅助属性和WBS且替代号相同的工艺路线。", "工艺类型“物料”本次已存在相同物料、辅助属性和WBS的替代工艺路线。" },
            { "B", "当前版本已存在相同WBS和物料控制组的主工艺路线。", "工艺类型“物料组”本次已存在相同WBS和物料控制组的主工艺路线。",
                "当前版本已存在相同WBS、物料控制组、相同替代号的工艺路线。", "工艺类型“物料组”本次已存在相同WBS和物料控制组的替代工艺路线。" },
            { "C", "当前版本、WBS和工艺路线分组下已存在主工艺路线。", "工艺类型“物料组”本次已存在相同WBS和物料控制组的主工艺路线。",
                "当前版本、WBS、工艺路线分组下已存在相同替代号的工艺路线。", "工艺类型“通用”当前WBS和工艺路线分组下本次已存在替代工艺路线。" } };
        // r1 is used by both the saved and the batch replacement route of k1; r2 is used only by
        // otherNo.
        DynamicObject r1 = save("mpdm_replaceno"), r2 = save("mpdm_replaceno");
        for (String[] c : cases) {
            String t = c[0];
            DynamicObject k1 = ref(t), k2 = ref(t);
            route("pdm_route", t, true, k1, null);
            route("pdm_route", t, false, k1, r1);
            DynamicObject main = route("pdm_ecoroute", t, true, k1, null);
            DynamicObject repl = route("pdm_ecoroute", t, false, k1, r1);
            DynamicObject otherNo = route("pdm_ecoroute", t, false, k1, r2);
            DynamicObject noNo = route("pdm_ecoroute", t, false, k2, null);
            DynamicObject newMain = route("pdm_ecoroute", t, true, k2, null);
            ExistRouteEntity db = EcoPdmRouteUtils.getRouteByDatabase(batch);

            Map<String, String> p = new HashMap<>();
            assertEquals(c[1], EcoPdmRouteUtils.validateRouteHead(db, main, p), t);
            EcoPdmRouteUtils.addRepeatMainSet(main, p);
            assertEquals(c[3], EcoPdmRouteUtils.validateRouteHead(db, repl, p), t);
            assertEquals("0" + t, p.get("ismain") + p.get("type"));
            EcoPdmRouteUtils.addRepeatMainSet(repl, p);
            Map<String, String> q = new HashMap<>();
            // noNo is not a main route and has no replacement number, so validation gives the
            // empty-number message.
            assertEquals("非主工艺路线,替代号不能为空。", EcoPdmRouteUtils.validateRouteHead(db, noNo, q));
            // The empty-number check returns before it sets type, so q has no type.
            assertNull(q.get("type"));

            // routes in the batch sets make later ones of the same key clash;
            // a replacement route meets the batch before the saved ones, a main route after
            for (DynamicObject ok : new DynamicObject[] { newMain, otherNo }) {
                assertEquals("", EcoPdmRouteUtils.validateRouteHead(db, ok, p), t);
                EcoPdmRouteUtils.addRepeatMainSet(ok, p);
            }
            assertEquals(c[2], EcoPdmRouteUtils.validateRouteHead(db, newMain, p), t);
            // main is in the batch sets by now as well, yet it still gives the saved message,
            // because a main route meets the saved routes first.
            assertEquals(c[1], EcoPdmRouteUtils.validateRouteHead(db, main, p), t);
            assertEquals(c[4], EcoPdmRouteUtils.validateRouteHead(db, otherNo, p), t);
            // repl clashes with the saved r1 route as well, but it now gives the batch message,
            // because a replacement route meets the batch first.
            assertEquals(c[4], EcoPdmRouteUtils.validateRouteHead(db, repl, p), t);
            // Both the batch sets and the batch map are cleared, so the next type starts with none
            // of them. Saved routes stay in the store, but each case uses new references.
            EcoPdmRouteUtils.clearData();
            batch.clear();
        }
    }
}
