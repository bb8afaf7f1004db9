// Stand-in for the host platform's ILocaleString: a multi-language text.
package kd.bos.dataentity.entity;

public interface ILocaleString {
    String getLocaleValue();
}
