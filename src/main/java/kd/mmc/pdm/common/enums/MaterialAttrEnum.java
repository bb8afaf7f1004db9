/*
 * Gives the stored string code for each of two material attributes, read back through getValue.
 */
package kd.mmc.pdm.common.enums;

/**
 * 物料属性
 */
public enum MaterialAttrEnum {

    // 外购
    PURCHASEDPART("1"),
    // 虚拟
    PHANTOMPART("2");

    private final String value;

    MaterialAttrEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
