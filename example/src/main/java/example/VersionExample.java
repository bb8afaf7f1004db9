/*
 * Drives the BOM version and formula helpers from main in a fixed order. First an org, a material
 * and a rule with version entries V1 to V3 are saved to MemoryStore. Then
 * BOMVersionUtil.autoCreateBOMVersion is called twice with the same inputs, and the number of each
 * object it returns is printed. Finally every formula name is printed with its formula, followed
 * by one ceil result.
 */
package example;

import java.math.BigDecimal;
import java.util.Arrays;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.MemoryStore;
import kd.bos.orm.ORM;
import kd.mmc.pdm.common.util.BOMVersionUtil;
import kd.mmc.pdm.common.util.PDMCustFormulaFuntions;

/**
 * Plays the host's part: saves an org, a material and a version rule into the in-memory
 * stand-in, creates two BOM versions, then lists and evaluates the formula functions.
 */
public class VersionExample {
    public static void main(String[] args) throws Exception {
        ORM orm = ORM.create();
        DynamicObject org = orm.newDynamicObject("bos_org");
        org.set("number", "ORG01");
        MemoryStore.save("bos_org", org);

        DynamicObject material = orm.newDynamicObject("bd_material");
        material.set("number", "M001");
        MemoryStore.save("bd_material", material);

        DynamicObject rule = orm.newDynamicObject("bd_bomversionrule_new");
        rule.set("number", "R01");
        // Each addNew row of entryentity carries one version value, added in the order V1, V2, V3.
        for (String version : new String[] { "V1", "V2", "V3" }) {
            rule.getDynamicObjectCollection("entryentity").addNew().set("version", version);
        }
        MemoryStore.save("bd_bomversionrule_new", rule);

        for (int i = 0; i < 2; i++) {
            DynamicObject made = BOMVersionUtil.autoCreateBOMVersion(org, material, rule, null, null, "ECN-001");
            System.out.println("version: " + made.getString("number"));
        }

        PDMCustFormulaFuntions functions = new PDMCustFormulaFuntions();
        for (String name : functions.getAllFuncNames()) {
            System.out.println("function: " + name + " " + functions.getFuncFormula(name));
        }
        // ceil is looked up by its name, and its argument list holds a single BigDecimal.
        System.out.println("ceil(2.1) = " + functions.evalFunction("ceil", Arrays.asList(new BigDecimal("2.1"))));
    }
}
