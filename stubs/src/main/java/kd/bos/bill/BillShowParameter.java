// Stand-in for the host platform's BillShowParameter: what to open and how.
package kd.bos.bill;

import kd.bos.form.OpenStyle;

public class BillShowParameter {
    private String formId;
    private Object pkId;
    private OperationStatus status;
    private final OpenStyle openStyle = new OpenStyle();

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public Object getPkId() {
        return pkId;
    }

    public void setPkId(Object pkId) {
        this.pkId = pkId;
    }

    public OperationStatus getStatus() {
        return status;
    }

    public void setStatus(OperationStatus status) {
        this.status = status;
    }

    public OpenStyle getOpenStyle() {
        return openStyle;
    }
}
