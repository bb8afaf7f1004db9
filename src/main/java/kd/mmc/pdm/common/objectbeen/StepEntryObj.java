/*
 * Plain holder for one step row of a component's quantity: the batch range it covers, whether the
 * step is fixed, two quantity pairs and two scrap values. It has no logic, and every field is set
 * and read only through its matching getter and setter. Nothing checks ranges, nulls or how the
 * fields relate to each other.
 */
package kd.mmc.pdm.common.objectbeen;

import java.math.BigDecimal;

/**
 * 阶梯用量分录对象
 */
public class StepEntryObj {

    /**
     * Both ids are boxed Long, so they stay null until set.
     */
    private Long id;
    private Long parentEntryId;
    /**
     * Lower and upper batch quantities of the step; nothing here checks that the start lies below
     * the end or that either one is set.
     */
    private BigDecimal batchStartQty;
    private BigDecimal batchEndQty;
    /**
     * Primitive, so it reads false until set, while every BigDecimal field reads null.
     */
    private boolean stepFix;
    /**
     * Kept as two separate pairs, qtyMole/qtyDeno and mole/deno, that callers read on their own;
     * no division happens here, so a zero is stored without error.
     */
    private BigDecimal qtyMole;
    private BigDecimal qtyDeno;
    private BigDecimal mole;
    private BigDecimal deno;
    /**
     * Scrap inputs are stored as given, with no default value.
     */
    private BigDecimal fixScrap;
    private BigDecimal scrapRate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getParentEntryId() {
        return parentEntryId;
    }

    public void setParentEntryId(Long parentEntryId) {
        this.parentEntryId = parentEntryId;
    }

    public BigDecimal getBatchStartQty() {
        return batchStartQty;
    }

    public void setBatchStartQty(BigDecimal batchStartQty) {
        this.batchStartQty = batchStartQty;
    }

    public BigDecimal getBatchEndQty() {
        return batchEndQty;
    }

    public void setBatchEndQty(BigDecimal batchEndQty) {
        this.batchEndQty = batchEndQty;
    }

    public boolean isStepFix() {
        return stepFix;
    }

    public void setStepFix(boolean stepFix) {
        this.stepFix = stepFix;
    }

    public BigDecimal getQtyMole() {
        return qtyMole;
    }

    public void setQtyMole(BigDecimal qtyMole) {
        this.qtyMole = qtyMole;
    }

    public BigDecimal getQtyDeno() {
        return qtyDeno;
    }

    public void setQtyDeno(BigDecimal qtyDeno) {
        this.qtyDeno = qtyDeno;
    }

    public BigDecimal getMole() {
        return mole;
    }

    public void setMole(BigDecimal mole) {
        this.mole = mole;
    }

    public BigDecimal getDeno() {
        return deno;
    }

    public void setDeno(BigDecimal deno) {
        this.deno = deno;
    }

    public BigDecimal getFixScrap() {
        return fixScrap;
    }

    public void setFixScrap(BigDecimal fixScrap) {
        this.fixScrap = fixScrap;
    }

    public BigDecimal getScrapRate() {
        return scrapRate;
    }

    public void setScrapRate(BigDecimal scrapRate) {
        this.scrapRate = scrapRate;
    }
}
