/*
 * Tests BOMVersionUtil, which picks version names from a version rule's ordered entries and
 * creates or finds version records for BOMs (type A), routes (type B) and formulas (type C). The
 * tests cover the next free name for a material and rule, whether a name or id is in use, and
 * creating versions with a given or default rule, including one per row of a change bill. They
 * also cover choosing an unused version, reading a version's rule and parsing dates. rule(), ver()
 * and bill() save into the cleared store; each version from ver() is audited, enabled and valid
 * from a day before now to a day after.
 */
package kd.mmc.pdm.common.util;

import static org.junit.jupiter.api.Assertions.*;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.exception.KDBizException;
import kd.bos.orm.MemoryStore;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.mmc.pdm.common.TestData;

class BOMVersionUtilTest {
    private static final String VER = "bd_bomversion_new";
    private DynamicObject org;
    private DynamicObject mat;

    @BeforeEach
    void setUp() {
        MemoryStore.clear();
        org = TestData.save("bos_org", "number", "ORG01");
        mat = material("M001", false);
    }

    private static DynamicObject material(String number, boolean versioned) {
        return TestData.save("bd_material", "number", number, "isenablematerialversion", versioned);
    }

    /** An audited, enabled rule of those types, default where a flag is named, with these entries. */
    private static DynamicObject rule(String number, String multype, String flag, String... versions) {
        // The named flag, if any, is set to true; a later test shows the default-rule lookup
        // skipping rules whose status is "A" or whose enable is "0".
        DynamicObject r = TestData.create("bd_bomversionrule_new", "number", number, "status", "C", "enable", "1",
                "multype", multype);
        if (flag != null) {
            r.set(flag, true);
        }
        for (String v : versions) {
            TestData.row(r, "entryentity", "version", v);
        }
        MemoryStore.save("bd_bomversionrule_new", r);
        return r;
    }

    /** A saved valid version of the material for entry i of the rule; more field, value pairs follow. */
    private DynamicObject ver(DynamicObject m, DynamicObject r, String type, int i, Object... more) {
        // The version takes rule entry i: versionname points at the entry row and name copies that
        // entry's version string.
        DynamicObject row = r.getDynamicObjectCollection("entryentity").get(i);
        long now = System.currentTimeMillis();
        DynamicObject v = TestData.create(VER, "material", m, "bomversionrule", r, "type", type, "createorg", org,
                "versionname", row.getPkValue(), "name", row.getString("version"), "status", "C", "enable", "1",
                "effectdate", new Date(now - 86400000L), "invaliddate", new Date(now + 86400000L));
        // Extra arguments are read as field, value pairs and may override the defaults above, as a
        // later expired invaliddate does; an odd count would read past the end of the array.
        for (int k = 0; k < more.length; k += 2) {
            v.set((String) more[k], more[k + 1]);
        }
        MemoryStore.save(VER, v);
        return v;
    }

    private static Object id(DynamicObject o) {
        return o.getPkValue();
    }

    private static String msg(Runnable call) {
        // Fails unless the call throws KDBizException, and returns the message for an exact
        // comparison.
        return assertThrows(KDBizException.class, call::run).getMessage();
    }

    @Test
    void v1NextVersionFromRule() {
        DynamicObject r = rule("R01", "A", null, "V1", "V2", "V3");
        // With no versions saved for this material, the first entry, V1, is proposed.
        assertEquals("V1", BOMVersionUtil.getAutoVersion(id(org), id(mat), id(r)));
        ver(mat, r, "A", 0);
        ver(mat, r, "A", 1);
        // After V1 and V2 are used by type A versions, V3 is next; the id and row forms return
        // V3's rule entry, not a version record.
        assertEquals("V3", BOMVersionUtil.getAutoVersion(id(org), id(mat), id(r), "A"));
        long third = r.getDynamicObjectCollection("entryentity").get(2).getLong("id");
        assertEquals(third, BOMVersionUtil.getAutoVersionId(id(org), id(mat), id(r)));
        assertEquals(third, BOMVersionUtil.getAutoVersionWithDynamicObject(id(org), id(mat), id(r), "A").getLong("id"));
        // Use is counted per material and per type, so another material, or type B, still starts
        // at V1.
        assertEquals("V1", BOMVersionUtil.getAutoVersion(id(org), id(material("M002", false)), id(r)));
        assertEquals("V1", BOMVersionUtil.getAutoVersion(id(org), id(mat), id(r), "B"));
        ver(mat, r, "A", 2);
        // With every entry used, all three forms return null.
        assertNull(BOMVersionUtil.getAutoVersion(id(org), id(mat), id(r)));
        assertNull(BOMVersionUtil.getAutoVersionWithDynamicObject(id(org), id(mat), id(r)));
        assertNull(BOMVersionUtil.getAutoVersionId(id(org), id(mat), id(r)));
    }

    @Test
    void v1TakesTheEntryAfterTheHighestUsedOfThatRule() {
        DynamicObject r = rule("R01", "A", null, "V1", "V2", "V3");
        DynamicObject other = rule("R02", "A", null, "W1", "W2", "W3");
        ver(mat, r, "A", 1);
        ver(mat, other, "A", 2);
        // Only V2 is used, yet the next name is V3 rather than the free V1, because the entry
        // after the highest used one is taken. Versions of another rule do not count, and that
        // rule's use is also per material, so M002 starts at W1.
        assertEquals("V3", BOMVersionUtil.getAutoVersion(id(org), id(mat), id(r)));
        assertEquals("W1", BOMVersionUtil.getAutoVersion(id(org), id(material("M002", false)), id(other)));
    }

    @Test
    void v2VersionInUse() {
        DynamicObject r = rule("R01", "AB", null, "V1", "V2");
        DynamicObject a = ver(mat, r, "A", 0, "ecnbillno", "ECN-1");
        DynamicObject b = ver(mat, r, "B", 1, "ecnbillno", "ECN-1");
        // V1 is in use through version a. V2, used only by a type B version, is reported as not in
        // use, and so is V1 for another material.
        assertEquals(Boolean.TRUE, BOMVersionUtil.isQuoteVersion(id(r), id(mat), "V1"));
        assertEquals(Boolean.FALSE, BOMVersionUtil.isQuoteVersion(id(r), id(mat), "V2"));
        assertEquals(Boolean.FALSE, BOMVersionUtil.isQuoteVersion(id(r), id(material("M002", false)), "V1"));
        // A missing rule, a missing material or a blank name gives TRUE.
        assertEquals(Boolean.TRUE, BOMVersionUtil.isQuoteVersion(null, id(mat), "V9"));
        assertEquals(Boolean.TRUE, BOMVersionUtil.isQuoteVersion(id(r), null, "V9"));
        assertEquals(Boolean.TRUE, BOMVersionUtil.isQuoteVersion(id(r), id(mat), " "));
        // Only ids of saved versions count; the rule's own id is not found.
        assertTrue(BOMVersionUtil.isExistsVersionId(id(a)));
        assertFalse(BOMVersionUtil.isExistsVersionId(id(r)));
        // The version is found by bill number, material and type; an unknown bill number or a null
        // material gives null.
        assertEquals(id(a), id(BOMVersionUtil.getNextVersionByECN(org, mat, "ECN-1", "A")));
        assertEquals(id(b), id(BOMVersionUtil.getNextVersionByECN(org, mat, "ECN-1", "B")));
        assertNull(BOMVersionUtil.getNextVersionByECN(org, mat, "ECN-2", "A"));
        assertNull(BOMVersionUtil.getNextVersionByECN(org, null, "ECN-1", "A"));
    }

    @Test
    void v3CreateVersion() throws ParseException {
        DynamicObject r = rule("R01", "AB", null, "V1", "V2", "V3");
        DynamicObject bill = TestData.save("pdm_bom_eco", "billno", "ECN-1");
        Date before = new Date();
        // The number joins material number, rule number, "bom" and the version name with hyphens,
        // as in M001-R01-bom-V1; srcbillid is the id of the change bill whose billno matches.
        DynamicObject v = BOMVersionUtil.autoCreateBOMVersion(org, mat, r, null, null, "ECN-1");
        Date after = new Date();
        assertEquals("M001-R01-bom-V1", v.getString("number"));
        assertEquals("V1", v.getString("name"));
        assertEquals("ECN-1", v.getString("ecnbillno"));
        assertEquals(bill.getLong("id"), v.getLong("srcbillid"));
        DynamicObject saved = MemoryStore.find(VER, v.getLong("id"));
        // The record is saved with type A, status C, enable 1, ctrlstrategy 5 and the first rule
        // entry.
        assertEquals("A|C|1|5|1", String.join("|", saved.getString("type"), saved.getString("status"),
                saved.getString("enable"), saved.getString("ctrlstrategy"), saved.getString("versionname.entryseq")));
        assertEquals(id(org), saved.getLong("createorg"));
        assertEquals(id(r), v.getLong("bomversionrule"));
        assertEquals(id(mat), v.getLong("material"));
        // With no dates given, effectdate is the creation time and invaliddate falls back to a
        // fixed far-future date.
        assertFalse(saved.getDate("effectdate").before(before) || saved.getDate("effectdate").after(after));
        assertEquals(BOMVersionUtil.parseDate("2999-12-31"), saved.getDate("invaliddate"));

        // V1 is now used, so the next BOM version is V2; since no change bill is numbered NONE,
        // srcbillid is 0.
        DynamicObject second = BOMVersionUtil.autoCreateBOMVersion(org, mat, r, null, null, "NONE");
        assertEquals("M001-R01-bom-V2", second.getString("number"));
        assertEquals(0L, second.getLong("srcbillid"));

        Date from = BOMVersionUtil.parseDate("2024-01-01");
        Date to = BOMVersionUtil.parseDate("2025-01-01");
        // A route version is type B, so it starts again at V1 under the same rule; the explicit
        // srcbillid 7 and the given dates are saved unchanged.
        DynamicObject route = BOMVersionUtil.autoCreateRouteVersion(org, mat, r, from, to, "ECN-1", 7L);
        assertEquals("M001-R01-route-V1", route.getString("number"));
        assertEquals(7L, route.getLong("srcbillid"));
        saved = MemoryStore.find(VER, route.getLong("id"));
        assertEquals("B", saved.getString("type"));
        assertEquals(from, saved.getDate("effectdate"));
        assertEquals(to, saved.getDate("invaliddate"));
    }

    @Test
    void v3NullRuleTakesTheDefaultRuleOfTheType() {
        // RX is a default only for type B, RY is not audited and RZ is disabled, so none of them
        // can be the type A default.
        rule("RX", "B", "isdefault", "X1");
        DynamicObject notAudited = rule("RY", "A", "isdefault", "Y1");
        notAudited.set("status", "A");
        MemoryStore.save("bd_bomversionrule_new", notAudited);
        DynamicObject disabled = rule("RZ", "A", "isdefault", "Z1");
        disabled.set("enable", "0");
        MemoryStore.save("bd_bomversionrule_new", disabled);
        rule("RA", "AC", "isdefault", "A1");
        rule("RB", "AB", "isdefaultroute", "B1");
        rule("RC", "C", "isdefaultprograme", "C1");
        // Type A takes RA by isdefault, type B takes RB by isdefaultroute and type C takes RC by
        // isdefaultprograme, even though RA's multype also contains C and RX has isdefault with
        // type B.
        assertEquals("RA", BOMVersionUtil.getDefaultVersionRule("A").getString("number"));
        assertEquals("RB", BOMVersionUtil.getDefaultVersionRule("B").getString("number"));
        assertEquals("RC", BOMVersionUtil.getDefaultVersionRule("C").getString("number"));
        // A null rule falls back to the type's default rule, and the number segment is bom, route
        // or formula by type.
        assertEquals("M001-RA-bom-A1",
                BOMVersionUtil.autoCreateBOMVersion(org, mat, null, null, null, "E", 0L).getString("number"));
        assertEquals("M001-RB-route-B1",
                BOMVersionUtil.autoCreateRouteVersion(org, mat, null, null, null, "E", 0L).getString("number"));
        assertEquals("M001-RC-formula-C1",
                BOMVersionUtil.autoCreateVersion(org, mat, null, null, null, "E", 0L, "C").getString("number"));
        // A null type gets the same name as type A.
        assertEquals("BOM|工艺路线|产品配方|BOM", String.join("|", BOMVersionUtil.getTypeName("A"),
                BOMVersionUtil.getTypeName("B"), BOMVersionUtil.getTypeName("C"), BOMVersionUtil.getTypeName(null)));
    }

    @Test
    void v3ErrorsRaiseBizExceptions() {
        DynamicObject r = rule("R01", "A", null, "V1");
        // A missing org, a missing material or the lack of a default rule each stop creation with
        // a message that names the kind of version.
        assertEquals("创建组织为空，无法创建BOM版本。",
                msg(() -> BOMVersionUtil.autoCreateBOMVersion(null, mat, r, null, null, "E", 0L)));
        assertEquals("物料为空，无法创建工艺路线版本。",
                msg(() -> BOMVersionUtil.autoCreateRouteVersion(org, null, r, null, null, "E", 0L)));
        assertEquals("未找到默认版本规则，无法创建BOM版本。",
                msg(() -> BOMVersionUtil.autoCreateBOMVersion(org, mat, null, null, null, "E", 0L)));
        // V1, the rule's only entry, is now used by a type C version, so a formula version has no
        // name left.
        ver(mat, r, "C", 0);
        assertEquals("无可用版本号，不允许创建产品配方版本。",
                msg(() -> BOMVersionUtil.autoCreateVersion(org, mat, r, null, null, "E", 0L, "C")));
        // A bare record already holding the number the next BOM version would get makes creation
        // fail on the duplicate, and the unchanged count shows that nothing was saved.
        TestData.save(VER, "number", "M001-R01-bom-V1");
        int count = MemoryStore.records(VER).size();
        assertEquals("number M001-R01-bom-V1 already exists.\n",
                msg(() -> BOMVersionUtil.autoCreateBOMVersion(org, mat, r, null, null, "E", 0L)));
        assertEquals(count, MemoryStore.records(VER).size());
    }

    /** A change bill of that number and change type, saved with one entry per field, value list. */
    private DynamicObject bill(String billno, String changetype, Object[]... entries) {
        // Each Object[] is the field, value list for one pentry row.
        DynamicObject b = TestData.create("pdm_bom_eco", "billno", billno, "org", org, "changetype", changetype);
        for (Object[] e : entries) {
            TestData.row(b, "pentry", e);
        }
        MemoryStore.save("pdm_bom_eco", b);
        return b;
    }

    private static String number(DynamicObject entry, String field) {
        DynamicObject v = entry.getDynamicObject(field);
        return v == null ? null : v.getString("number");
    }

    @Test
    void v4BomVersionsForChangeBill() {
        DynamicObject r = rule("R01", "A", null, "V1", "V2", "V3");
        rule("D01", "A", "isdefault", "A1");
        DynamicObject typeOn = TestData.save("mpdm_bomtype", "isversion", true, "versionrule", r);
        DynamicObject typeOff = TestData.save("mpdm_bomtype", "versionrule", r);
        DynamicObject org2 = TestData.save("bos_org", "number", "ORG02");
        DynamicObject bom = TestData.save("pdm_mftbom", "createorg", org2);
        DynamicObject m1 = material("M1", false), m2 = material("M2", true), m3 = material("M3", false);
        DynamicObject m4 = material("M4", false);
        ver(m4, r, "A", 0, "ecnbillno", "ECN-1", "number", "M4-R01-bom-V1");
        DynamicObject old = ver(m3, r, "A", 0, "ecnbillno", "OLD", "number", "M3-OLD");
        // Row 0 needs a version through its bom type and takes its org from its BOM. Row 1's type
        // has no versioning, but its material is versioned, so it uses the default rule D01. Row 2
        // has version control A and is skipped, row 3 has neither kind of versioning and row 4 has
        // no material. Row 5 reuses the version M4 already has for ECN-1, and row 6 keeps the
        // version it already holds.
        DynamicObject b = bill("ECN-1", "A",
                new Object[] { "entryversioncontrol", "B", "proentrymaterialid", m1, "bomtype", typeOn, "pentrybom", bom },
                new Object[] { "entryversioncontrol", "D", "proentrymaterialid", m2, "bomtype", typeOff },
                new Object[] { "entryversioncontrol", "A", "proentrymaterialid", m3, "bomtype", typeOn },
                new Object[] { "entryversioncontrol", "D", "proentrymaterialid", m3, "bomtype", typeOff },
                new Object[] { "entryversioncontrol", "D", "bomtype", typeOn },
                new Object[] { "entryversioncontrol", "D", "proentrymaterialid", m4, "bomtype", typeOn },
                new Object[] { "entryversioncontrol", "D", "proentrymaterialid", m3, "bomtype", typeOn,
                        "pentrynewversion", old });
        DynamicObjectCollection rows = b.getDynamicObjectCollection("pentry");
        // An empty string means success.
        assertEquals("", BOMVersionUtil.createBomVersionByECN(b, rows));
        String[] numbers = new String[7];
        for (int i = 0; i < 7; i++) {
            numbers[i] = number(rows.get(i), "pentrynewversion");
        }
        assertEquals(Arrays.asList("M1-R01-bom-V1", "M2-D01-bom-A1", null, null, null, "M4-R01-bom-V1", "M3-OLD"),
                Arrays.asList(numbers));
        // The new version takes its org from the row's BOM, org2, and srcbillid is the bill's id.
        DynamicObject first = MemoryStore.find(VER, rows.get(0).getLong("pentrynewversion"));
        assertEquals(id(org2), first.getLong("createorg"));
        assertEquals(id(b), first.getLong("srcbillid"));
        int count = MemoryStore.records(VER).size();
        // A second run finds every row filled or skipped and saves nothing more.
        assertEquals("", BOMVersionUtil.createBomVersionByECN(b, rows));
        assertEquals(count, MemoryStore.records(VER).size());

        DynamicObject full = rule("R02", "A", null, "V1");
        DynamicObject typeFull = TestData.save("mpdm_bomtype", "isversion", true, "versionrule", full);
        DynamicObject m5 = material("M5", false), m6 = material("M6", false);
        ver(m6, full, "A", 0);
        DynamicObject kept = ver(m1, r, "A", 1, "ecnbillno", "ECN-2");
        int before = MemoryStore.records(VER).size();
        // m5 would get a new version, m1 already has one for ECN-2, and m6's one-entry rule is
        // used up.
        DynamicObject b2 = bill("ECN-2", "A",
                new Object[] { "entryversioncontrol", "D", "proentrymaterialid", m5, "bomtype", typeOn },
                new Object[] { "entryversioncontrol", "D", "proentrymaterialid", m1, "bomtype", typeOn },
                new Object[] { "entryversioncontrol", "D", "proentrymaterialid", m6, "bomtype", typeFull });
        // One row without a free name fails the whole call: no version is saved for m5, and m1's
        // existing version is untouched.
        assertEquals("无可用版本号，不允许创建BOM版本。",
                BOMVersionUtil.createBomVersionByECN(b2, b2.getDynamicObjectCollection("pentry")));
        assertEquals(before, MemoryStore.records(VER).size());
        assertTrue(BOMVersionUtil.isExistsVersionId(id(kept)));
    }

    @Test
    void v4OrgAndVersioningOfChangeEntry() {
        DynamicObject org2 = TestData.save("bos_org", "number", "ORG02");
        DynamicObject org3 = TestData.save("bos_org", "number", "ORG03");
        DynamicObject bom = TestData.save("pdm_mftbom", "createorg", org2);
        DynamicObject route = TestData.save("pdm_route", "createorg", org3);
        DynamicObject e = bill("E", "A", new Object[] { "entryversioncontrol", "B", "pentrybom", bom, "pentryroute",
                route }).getDynamicObjectCollection("pentry").get(0);
        // Under version control B, the org comes from the BOM for change type A and from the route
        // for change type B.
        assertEquals(id(org2), id(BOMVersionUtil.getOrg(e, bill("E", "A"))));
        assertEquals(id(org3), id(BOMVersionUtil.getOrg(e, bill("E", "B"))));
        e.set("entryversioncontrol", "D");
        // Under version control D, the bill's own org is used.
        assertEquals(id(org), id(BOMVersionUtil.getOrg(e, bill("E", "B"))));

        DynamicObject m2 = material("M2", true);
        e.set("proentrymaterial", TestData.save("bd_materialmftinfo", "masterid", m2));
        // The production info's master is versioned, so a version is needed, and the call also
        // fills proentrymaterialid from that master.
        assertTrue(BOMVersionUtil.isNeedVersion(true, bill("E", "A"), e));
        assertEquals(id(m2), e.getLong("proentrymaterialid"));
        e.set("proentrymaterialid", mat);
        // Once proentrymaterialid names the unversioned mat, no version is needed, even though
        // proentrymaterial still points at m2's info.
        assertFalse(BOMVersionUtil.isNeedVersion(true, bill("E", "A"), e));
        e.set("bomtype", TestData.save("mpdm_bomtype", "isversion", true));
        // A bom type with isversion makes the row need a version whatever its material.
        assertTrue(BOMVersionUtil.isNeedVersion(true, bill("E", "A"), e));
        // A bom type without a rule, or no type at all, gives null; a type loaded with only its
        // number still yields its rule.
        assertNull(BOMVersionUtil.getBomTypeDefVersionRule(e.getDynamicObject("bomtype")));
        assertNull(BOMVersionUtil.getBomTypeDefVersionRule(null));
        DynamicObject type = TestData.save("mpdm_bomtype", "isversion", true, "versionrule", rule("R01", "A", null, "V1"));
        DynamicObject partial = BusinessDataServiceHelper.loadSingle(id(type), "mpdm_bomtype", "number");
        assertEquals("R01", BOMVersionUtil.getBomTypeDefVersionRule(partial).getString("number"));
    }

    @Test
    void v4RouteVersionsForChangeBill() {
        DynamicObject org2 = TestData.save("bos_org", "number", "ORG02");
        DynamicObject app = TestData.save("bos_devportal_bizapp", "number", "fmm", "orgfunc", "01");
        // Route versioning is switched on for org and off for org2 through the fmm application
        // parameter isopenrouteversion.
        for (Object[] p : new Object[][] { { org, "true" }, { org2, "false" } }) {
            TestData.save("bos_appparameter", "appid", app.getString("id"), "org", p[0], "paramkey",
                    "isopenrouteversion", "paramvalue", p[1]);
        }
        DynamicObject route = TestData.save("pdm_route", "createorg", org);
        DynamicObject route2 = TestData.save("pdm_route", "createorg", org2);
        DynamicObject m1 = material("M1", false), m2 = material("M2", false);
        DynamicObject old = ver(m2, rule("R0", "B", null, "O1"), "B", 0, "number", "M2-OLD");
        DynamicObject b = bill("ECN-1", "B",
                new Object[] { "entryversioncontrol", "B", "proentrymaterialid", m1, "pentryroute", route },
                new Object[] { "entryversioncontrol", "B", "proentrymaterialid", m2, "pentryroute", route2 },
                new Object[] { "entryversioncontrol", "A", "proentrymaterialid", m1 },
                new Object[] { "entryversioncontrol", "D", "proentrymaterialid", m2, "pentrynewrtversion", old });
        DynamicObjectCollection rows = b.getDynamicObjectCollection("pentry");
        // isRouteVsersion reads that parameter per org, and an unknown key reads as false.
        assertTrue(BOMVersionUtil.isRouteVsersion((Long) id(org)));
        assertFalse(BOMVersionUtil.isRouteVsersion((Long) id(org2)));
        assertFalse(BOMVersionUtil.getBizAppParam((Long) id(org), "other", "fmm"));
        // No type B rule carries isdefaultroute yet, so the call fails, nothing is created and
        // only the old version remains.
        assertEquals("未找到默认版本规则，无法创建工艺路线版本。", BOMVersionUtil.createRouteVersionByECN(b, rows));
        assertEquals(1, MemoryStore.records(VER).size());
        DynamicObject dr = rule("DR", "B", "isdefaultroute", "R1", "R2");
        DynamicObject m3 = material("M3", false);
        ver(m3, dr, "B", 0);
        ver(m3, dr, "B", 1);
        TestData.row(b, "pentry", "entryversioncontrol", "B", "proentrymaterialid", m3, "pentryroute", route);
        // An added row for m3, whose two DR entries are both used, fails the call; the count of
        // three is the old version plus m3's two.
        assertEquals("无可用版本号，不允许创建工艺路线版本。", BOMVersionUtil.createRouteVersionByECN(b, rows));
        assertEquals(3, MemoryStore.records(VER).size());
        rows.remove(4);
        // Without that row, row 0 gets DR's first entry. Row 1's route belongs to org2, where
        // route versioning is off; row 2 has version control A; and row 3 keeps its preset
        // version.
        assertEquals("", BOMVersionUtil.createRouteVersionByECN(b, rows));
        String[] numbers = new String[4];
        for (int i = 0; i < 4; i++) {
            numbers[i] = number(rows.get(i), "pentrynewrtversion");
        }
        assertEquals(Arrays.asList("M1-DR-route-R1", null, null, "M2-OLD"), Arrays.asList(numbers));
        rows.get(0).set("pentrynewrtversion", null);
        // Clearing row 0 and running again finds the version already made for ECN-1 instead of
        // creating another, so the count stays at four.
        assertEquals("", BOMVersionUtil.createRouteVersionByECN(b, rows));
        assertEquals("M1-DR-route-R1", number(rows.get(0), "pentrynewrtversion"));
        assertEquals(4, MemoryStore.records(VER).size());
    }

    @Test
    void v5PickUnusedVersion() {
        DynamicObject r = rule("R01", "A", "isdefault", "V1", "V2", "V3");
        DynamicObject v1 = ver(mat, r, "A", 0), v2 = ver(mat, r, "A", 1), v3 = ver(mat, r, "A", 2);
        // The BOM in org uses v2, leaving v1 and v3 free; passing true returns v1 and passing
        // false returns v3.
        TestData.save("pdm_mftbom", "materialid", mat, "version", v2, "createorg", org);
        assertEquals(id(v1), id(BOMVersionUtil.getVersion(org, mat, r, "A", true)));
        assertEquals(id(v3), id(BOMVersionUtil.getVersion(org, mat, r, "A", false)));
        // With no rule given, getInitVersion uses the default rule R01 and returns v3; a null
        // material, or type B with no versions, gives null.
        assertEquals(id(v3), id(BOMVersionUtil.getInitVersion(org, mat, "A", null)));
        assertNull(BOMVersionUtil.getInitVersion(org, null, "A", r));
        assertNull(BOMVersionUtil.getInitVersion(org, mat, "B", null));
        assertNull(BOMVersionUtil.getVersion(org, mat, r, "B", true));
        assertEquals(v3.getString("name"), BOMVersionUtil.getCurrentVersionById((Long) id(v3)).getString("name"));
    }

    @Test
    void v5UsedVersionsAndTheUnusedRun() {
        DynamicObject r = rule("R01", "AB", null, "V1", "V2", "V3");
        DynamicObject v1 = ver(mat, r, "A", 0), v2 = ver(mat, r, "A", 1);
        // v3's invalid date has already passed.
        DynamicObject v3 = ver(mat, r, "A", 2, "invaliddate", new Date(System.currentTimeMillis() - 1000L));
        DynamicObject org2 = TestData.save("bos_org", "number", "ORG02");
        TestData.save("pdm_mftbom", "materialid", mat, "version", v1, "createorg", org2);
        // ctrlstrategy "5" is set only on the BOM that uses v2.
        TestData.save("pdm_mftbom", "materialid", mat, "version", v2, "createorg", org2, "ctrlstrategy", "5");
        TestData.save("pdm_route", "material", mat, "routeversion", v1, "createorg", org);
        HashSet<Long> all = new HashSet<>(Arrays.asList((Long) id(v1), (Long) id(v2), (Long) id(v3)));
        // For org and type A only v2 counts as used: both BOMs belong to org2, and only the one
        // with ctrlstrategy "5" is counted. For type B, v1 counts through the route in org.
        assertEquals(Collections.singleton(id(v2)), BOMVersionUtil.getUsedVersionId((Long) id(mat), (Long) id(org), all, "A"));
        assertEquals(Collections.singleton(id(v1)), BOMVersionUtil.getUsedVersionId((Long) id(mat), (Long) id(org), all, "B"));
        // None of these calls returns v3: passing true gives v1, passing false gives null, and
        // org2 gets null.
        assertEquals(id(v1), id(BOMVersionUtil.getVersion(org, mat, r, "A", true)));
        assertNull(BOMVersionUtil.getVersion(org, mat, r, "A", false));
        assertNull(BOMVersionUtil.getVersion(org2, mat, r, "A", true));

        // getNotUsedVersionId takes the leading run of unused ids and returns its last one, or 0
        // when the list is empty or starts with a used id. For example, [10,11,12] gives 11 with
        // 12 used, 0 with 10 used and 12 with none used, while [12,11,10] with 11 used gives 12.
        assertEquals(11L, BOMVersionUtil.getNotUsedVersionId(Arrays.asList(10L, 11L, 12L), Collections.singleton(12L)));
        assertEquals(0L, BOMVersionUtil.getNotUsedVersionId(Arrays.asList(10L, 11L, 12L), Collections.singleton(10L)));
        assertEquals(12L, BOMVersionUtil.getNotUsedVersionId(Arrays.asList(10L, 11L, 12L), Collections.emptySet()));
        assertEquals(12L, BOMVersionUtil.getNotUsedVersionId(Arrays.asList(12L, 11L, 10L), Collections.singleton(11L)));
        assertEquals(0L, BOMVersionUtil.getNotUsedVersionId(Collections.emptyList(), Collections.emptySet()));
    }

    @Test
    void v6RuleOfVersion() {
        DynamicObject r = rule("R01", "A", null, "V1");
        DynamicObject r2 = rule("R02", "A", null, "W1");
        ver(mat, r, "A", 0, "ecnbillno", "ECN-1");
        // The version found by bill number still leads back to its rule r.
        DynamicObject partial = BOMVersionUtil.getNextVersionByECN(org, mat, "ECN-1", "A");
        assertEquals(id(r), id(BOMVersionUtil.getVersionRule(partial)));
        // The rules match only when the version's rule is r; a null rule or a null version also
        // counts as a match.
        assertTrue(BOMVersionUtil.checkIsSameRule(r, partial));
        assertFalse(BOMVersionUtil.checkIsSameRule(r2, partial));
        assertTrue(BOMVersionUtil.checkIsSameRule(null, partial));
        assertTrue(BOMVersionUtil.checkIsSameRule(r2, null));
        // The rule is read from an unsaved version as well.
        assertEquals(id(r2), id(BOMVersionUtil.getVersionRule(TestData.create(VER, "bomversionrule", r2))));
    }

    @Test
    void v7ParseDate() throws ParseException {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Each pair holds an accepted input and its expected time; missing time parts become zero.
        String[][] cases = { { "2024-03-05", "2024-03-05 00:00:00" }, { "2024年03月05日", "2024-03-05 00:00:00" },
            { "2024-03-05 10:20:30", "2024-03-05 10:20:30" }, { "2024-03-05 10:20", "2024-03-05 10:20:00" },
            { "2024/03/05", "2024-03-05 00:00:00" }, { "2024/03/05 10:20:30", "2024-03-05 10:20:30" },
            { "2024/03/05 10:20", "2024-03-05 10:20:00" }, { "20240305", "2024-03-05 00:00:00" } };
        for (String[] c : cases) {
            // The input is passed as the assertion message, so a failure names the format.
            assertEquals(c[1], f.format(BOMVersionUtil.parseDate(c[0])), c[0]);
        }
        // Null input gives null, and an unlisted format throws ParseException.
        assertNull(BOMVersionUtil.parseDate(null));
        assertThrows(ParseException.class, () -> BOMVersionUtil.parseDate("5 March 2024"));
    }
}
