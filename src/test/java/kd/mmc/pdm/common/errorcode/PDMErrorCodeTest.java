/*
 * Checks that each PDMErrorCode constant carries its exact code, all under the "mmc.fmm." prefix,
 * and its exact message text.
 */
package kd.mmc.pdm.common.errorcode;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.exception.ErrorCode;
import kd.bos.orm.MemoryStore;

class PDMErrorCodeTest {

    @BeforeEach
    void clean() {
        MemoryStore.clear();
    }

    /**
     * Both code and message must match, so changing either text fails the test.
     */
    private static void check(ErrorCode e, String code, String message) {
        assertEquals(code, e.getCode());
        assertEquals(message, e.getMessage());
    }

    @Test
    void codesCarryThePrefixAndTheirMessages() {
        check(PDMErrorCode.SEARCH_ERROR, "mmc.fmm.searchError", "查询失败。");
        check(PDMErrorCode.DATE_PARSE_ERROR, "mmc.fmm.dateParseException", "日期转换错误");
        check(PDMErrorCode.DEFAULT_VALUE_ERROR, "mmc.fmm.defaultValueException", "默认值设置失败。");
        check(PDMErrorCode.FORMULA_ERROR, "mmc.fmm.formulaException", "公式执行失败,请检查公式语法是否正确。");
        check(PDMErrorCode.BOM_SEARCH_DEAD, "mmc.fmm.searchDeadException", "查询出现死循环,请检查数据正确性。");
    }
}
