// Stand-in for the host platform's IFormView: a form with its controls.
package kd.bos.form;

public interface IFormView {

    <T> T getControl(String key);

    void setEnable(Boolean enable, String... keys);
}
