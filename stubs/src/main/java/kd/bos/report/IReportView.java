// Stand-in for the host platform's IReportView: a report page that can open other forms.
package kd.bos.report;

import kd.bos.bill.BillShowParameter;

public interface IReportView {

    void showForm(BillShowParameter parameter);
}
