/*
 * Gives the stored string code for the step usage type of a BOM component entry.
 */
package kd.mmc.pdm.common.enums;

/**
 * BOM组件用量类型
 */
public enum MFTBOMEntryQtyTypeEnum {

    // 阶梯
    STEP("C");

    private final String value;

    MFTBOMEntryQtyTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
