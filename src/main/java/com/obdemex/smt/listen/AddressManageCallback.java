/*
 * Callback that returns an address as province, city, area and address strings.
 */
package com.obdemex.smt.listen;

public interface AddressManageCallback {
    void callback(String province, String city, String area, String address);
}
