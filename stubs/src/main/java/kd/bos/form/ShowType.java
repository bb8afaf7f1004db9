// Stand-in for the host platform's ShowType: how a form is opened.
package kd.bos.form;

public enum ShowType {
    MainNewTabPage
}
