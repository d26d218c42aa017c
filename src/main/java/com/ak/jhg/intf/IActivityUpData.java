/*
 * Single-method callback that passes a type id, title and URL to its implementer.
 */
package com.ak.jhg.intf;

public interface IActivityUpData {
    void upDataUi(String typeId, String title, String url);
}
