/*
 * Exercises the custom formula functions through their public entry points: metadata lookups by
 * function name, evaluation of dealEntry, entryVal, ceil and floor through evalFunction with a
 * list of arguments, and argument checks. Bad arguments surface as a KScriptException wrapping an
 * InvokeFunctionException that carries a numeric code. MemoryStore is cleared before each test so
 * no stored entity carries over between cases.
 */
package kd.mmc.pdm.common.util;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.formula.platform.api.InvokeFunctionException;
import kd.bos.kscript.KScriptException;
import kd.bos.orm.MemoryStore;

class PDMCustFormulaFuntionsTest {
    private final PDMCustFormulaFuntions fn = new PDMCustFormulaFuntions();

    @BeforeEach
    void clean() {
        MemoryStore.clear();
    }

    /**
     * Each vararg becomes one formula argument, so eval("dealEntry", list(5, 6)) passes a single
     * list argument, not two numbers.
     */
    private Object eval(String name, Object... args) throws KScriptException {
        return fn.evalFunction(name, new ArrayList<>(Arrays.asList(args)));
    }

    private static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /**
     * Checks the wrapping rules: the cause names the called function and carries the expected
     * code, and its toString is reused as the outer message.
     */
    private void fails(String name, List<?> args, int code) {
        KScriptException e = assertThrows(KScriptException.class, () -> fn.evalFunction(name, args));
        InvokeFunctionException cause = (InvokeFunctionException) e.getCause();
        assertEquals(name, cause.getFuncName());
        assertEquals(code, cause.getCode());
        assertEquals(cause.toString(), e.getMessage());
    }

    @Test
    void namesAndMetadata() {
        // The order of the names is asserted too, not just the set.
        assertArrayEquals(new String[] { "dealEntry", "entryVal", "ceil", "floor" }, fn.getAllFuncNames());
        assertEquals("分录处理", fn.getFuncCaption("dealEntry"));
        assertEquals("分录值", fn.getFuncCaption("entryVal"));
        assertEquals("向上取整", fn.getFuncCaption("ceil"));
        assertEquals("向下取整", fn.getFuncCaption("floor"));
        assertEquals("dealEntry(a)", fn.getFuncFormula("dealEntry"));
        assertEquals("entryVal(a,b)", fn.getFuncFormula("entryVal"));
        assertEquals("自定义", fn.getFuncCategory("floor"));
        assertEquals("", fn.getParaFormId("ceil"));
        assertEquals("1、函数描述：自定义函数，向上取整；\n2、参数描述：参数a需要的实体分录字段；\n3、函数格式：ceil(a)\n\n4、举例：ceil(1.4)，返回2。",
            fn.getFuncDesc("ceil"));
        assertEquals(fn.getFuncDesc("dealEntry"), fn.getFuncDesc("entryVal"));
        assertTrue(fn.existFunction("entryVal"));
        // An unknown name and a null name both give null from every lookup and false from
        // existFunction.
        for (String name : new String[] { "round", null }) {
            assertNull(fn.getFuncCaption(name));
            assertNull(fn.getFuncFormula(name));
            assertNull(fn.getFuncCategory(name));
            assertNull(fn.getFuncDesc(name));
            assertNull(fn.getParaFormId(name));
            assertFalse(fn.existFunction(name));
        }
    }

    @Test
    void evaluatesEachFunction() throws KScriptException {
        // dealEntry returns the first element of its list argument, and entryVal(1, list) returns
        // the element at index 1.
        assertEquals(5, eval("dealEntry", list(5, 6)));
        assertEquals("b", eval("entryVal", 1, list("a", "b", "c")));
        // ceil and floor return a Double whatever numeric type comes in, e.g. Integer 3 becomes
        // 3.0 and BigDecimal 1.2 rounds up to 2.0.
        assertEquals(2.0, eval("ceil", 1.4));
        assertEquals(3.0, eval("ceil", 3));
        assertEquals(2.0, eval("ceil", new BigDecimal("1.2")));
        assertEquals(1.0, eval("floor", 1.6));
        assertEquals(3.0, eval("floor", 3));
        assertEquals(2.0, eval("floor", new BigDecimal("2.7")));
        // An unknown or null function name evaluates to null instead of throwing.
        assertNull(eval("round", 1.4));
        assertNull(fn.evalFunction(null, list(1)));
    }

    @Test
    void entryArgumentsEdges() throws KScriptException {
        List<Object> empty = list();
        // An empty list comes back as the same instance, and a non-list argument is returned
        // unchanged.
        assertSame(empty, eval("dealEntry", empty));
        assertEquals("x", eval("dealEntry", "x"));
        assertNull(eval("dealEntry", (Object) null));
        assertNull(eval("ceil", (Object) null));
        assertNull(eval("floor", (Object) null));
        // A blank index or a null list makes entryVal return its own name as a string.
        assertEquals("entryVal", eval("entryVal", " ", list("a")));
        assertEquals("entryVal", eval("entryVal", 0, null));
        assertEquals("a", eval("entryVal", 0, list("a")));
        // A Long index, an index past the end, or a non-list second argument each yield null.
        assertNull(eval("entryVal", 1L, list("a", "b")));
        assertNull(eval("entryVal", 0, "a"));
        assertNull(eval("entryVal", 1, list("a")));
    }

    @Test
    void argumentErrorsAreWrappedWithTheirCode() {
        // Codes as pinned here: 2 for a null or empty argument list and for entryVal with other
        // than two arguments, 1 for too many arguments to a single-argument function, 3 for a
        // non-numeric string given to ceil.
        fails("ceil", null, 2);
        fails("ceil", Collections.emptyList(), 2);
        fails("ceil", list(1, 2), 1);
        fails("ceil", list("1.4"), 3);
        fails("floor", null, 2);
        fails("floor", Collections.emptyList(), 2);
        fails("floor", list(1, 2), 1);
        fails("dealEntry", null, 2);
        fails("dealEntry", Collections.emptyList(), 2);
        fails("dealEntry", list(1, 2), 1);
        fails("entryVal", null, 2);
        fails("entryVal", list(1), 2);
        fails("entryVal", list(1, list("a"), 3), 2);
        // floor given a string throws a plain ClassCastException rather than a wrapped
        // KScriptException.
        assertThrows(ClassCastException.class, () -> eval("floor", "1.4"));
    }
}
