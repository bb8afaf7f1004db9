/*
 * Tests that BomMaterialAuxPropHelper.isMustInput(material, org) is true only when three things
 * hold: the material uses auxiliary properties, at least one of its auxiliary rows affects
 * planning, and its production info in that org requires auxiliary input.
 */
package kd.mmc.pdm.common.helper;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.MemoryStore;
import kd.mmc.pdm.common.TestData;

class BomMaterialAuxPropHelperTest {
    private Long org;
    private Long org2;

    @BeforeEach
    void setUp() {
        MemoryStore.clear();
        org = (Long) TestData.save("bos_org", "number", "O1").getPkValue();
        org2 = (Long) TestData.save("bos_org", "number", "O2").getPkValue();
    }

    /** A saved material with its auxiliary property rows (affects planning or not) and its production info in org. */
    private Long material(boolean useAux, boolean mftMust, boolean... affectPlan) {
        DynamicObject m = TestData.create("bd_material", "number", "M", "isuseauxpty", useAux);
        for (boolean a : affectPlan) {
            TestData.row(m, "auxptyentry", "isaffectplan", a);
        }
        MemoryStore.save("bd_material", m);
        // The production info is created for org alone, so a lookup for org2 finds none.
        TestData.save("bd_materialmftinfo", "number", "M", "masterid", m.getPkValue(), "createorg", org,
                "isbompauxattmust", mftMust);
        return (Long) m.getPkValue();
    }

    @Test
    void isMustInputForTheOrgWhoseProductionInfoRequiresIt() {
        // Two auxiliary rows, of which only the second affects planning, are enough for org, while
        // org2 has no production info and gets false.
        Long m = material(true, true, false, true);
        assertTrue(BomMaterialAuxPropHelper.isMustInput(m, org));
        assertFalse(BomMaterialAuxPropHelper.isMustInput(m, org2));
    }

    @Test
    void isMustInputFalseWhenAnyStepIsMissing() {
        // Each case drops one condition: auxiliary use is off, there are no auxiliary rows, no row
        // affects planning, or the production info does not require input.
        assertFalse(BomMaterialAuxPropHelper.isMustInput(material(false, true, true), org));
        assertFalse(BomMaterialAuxPropHelper.isMustInput(material(true, true), org));
        assertFalse(BomMaterialAuxPropHelper.isMustInput(material(true, true, false, false), org));
        assertFalse(BomMaterialAuxPropHelper.isMustInput(material(true, false, true), org));
    }
}
