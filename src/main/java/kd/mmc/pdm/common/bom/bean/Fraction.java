/*
 * Holds two BigDecimal values, mole and done, both set in the constructor; only done has a setter,
 * so mole cannot change afterwards.
 */
package kd.mmc.pdm.common.bom.bean;

import java.math.BigDecimal;

public class Fraction {

    private BigDecimal mole;
    private BigDecimal done;

    public BigDecimal getMole() {
        return mole;
    }

    public Fraction(BigDecimal m, BigDecimal d) {
        this.mole = m;
        this.done = d;
    }

    public BigDecimal getDone() {
        return done;
    }

    public void setDone(BigDecimal done) {
        this.done = done;
    }
}
