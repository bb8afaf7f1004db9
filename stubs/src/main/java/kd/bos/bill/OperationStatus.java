// Stand-in for the host platform's OperationStatus: the status a bill is opened in.
package kd.bos.bill;

public enum OperationStatus {
    VIEW
}
