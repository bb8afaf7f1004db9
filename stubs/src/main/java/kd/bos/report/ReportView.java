// Stand-in for the host platform's report view: a plain IReportView that keeps the last shown parameter.
package kd.bos.report;

import kd.bos.bill.BillShowParameter;

public class ReportView implements IReportView {
    private BillShowParameter shownParameter;

    public void showForm(BillShowParameter parameter) {
        this.shownParameter = parameter;
    }

    // For tests (the host's part): what was opened.
    public BillShowParameter getShownParameter() {
        return shownParameter;
    }
}
