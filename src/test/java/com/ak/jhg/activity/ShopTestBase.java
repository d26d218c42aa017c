package com.ak.jhg.activity;

import com.ak.jhg.AppTest;

import backend.Order;

/** Own-shop tests: sets up addresses and orders at the backend as the signed-in user would. */
abstract class ShopTestBase extends AppTest {

    /** Adds a default address in Beijing for the signed-in user; its id. */
    String address(String name) throws Exception {
        return post(token(), "express/addUserReceivingAddress", "defaultAddr", "1", "name", name, "phone", "13911112222",
                "district", "北京市 北京市 东城区", "districtCode", "110101", "detailAddr", "长安街1号")
                .getAsJsonObject().get("addressId").getAsString();
    }

    /** Places an order of one own-shop option for the signed-in user, paid if asked. */
    Order order(String itemId, String addressId, boolean paid) throws Exception {
        String id = post(token(), "ziying/buildOrderToPay", "itemId", itemId, "quantity", "1", "addressId", addressId,
                "payType", "aliPay").getAsJsonObject().get("orderId").getAsString();
        if (paid) {
            server.store().orderPaid(id);
        }
        return server.store().order(id);
    }
}
