/*
 * Exercises the address screens against the address maps in the backend's store. The first test
 * creates an address from the list, edits it and deletes it, checking each step both on screen and
 * in the store. The second test walks the create form's checks field by field and shows that only
 * one address stays default. pickArea drives the area popup by tapping labels and then its confirm
 * button.
 */
package com.ak.jhg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ak.jhg.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AddressTest extends ShopTestBase {

    @Test
    public void anAddressIsCreatedWithItsAreaAndLabelThenEditedAndDeleted() throws Exception {
        signIn("13900000031");
        // Built through a controller rather than open(), so that pause and resume can later run on
        // this same list and make it reload after the save.
        ActivityController<ZiyingAddressActivity> controller = Robolectric.buildActivity(ZiyingAddressActivity.class).setup();
        ZiyingAddressActivity addresses = controller.get();
        addresses.findViewById(R.id.lay_right).performClick();

        CreateAddressActivity create = openStarted(addresses, CreateAddressActivity.class);
        type(create, R.id.txt_receiver, "周九");
        type(create, R.id.txt_phone, "13922223333");
        type(create, R.id.txt_xx_address, "文三路90号");
        pickArea(create, "浙江省", "宁波市", "鄞州区");
        assertEquals("浙江省 宁波市 鄞州区", text(create, R.id.txt_area));
        // The picker opens again on the first province, whose district is picked.
        pickArea(create, "海淀区");
        assertEquals("北京市 北京市 海淀区", text(create, R.id.txt_area));
        // The area is picked back to 浙江省 宁波市 鄞州区, so that area and its code are what gets saved.
        pickArea(create, "浙江省", "宁波市", "鄞州区");
        create.findViewById(R.id.lay_flag).performClick();
        View flags = dialog();
        tap(flags, "公司");
        tap(flags, "确定");
        // Turning the switch on is what makes the stored defaultAddr 1.
        create.findViewById(R.id.switch_button).performClick();
        create.findViewById(R.id.lay_right).performClick();
        waitFor("the new address", () -> create.isFinishing());
        assertEquals("创建成功", toast());
        // The checks after the edit read this same map again, so they expect the edit to change
        // the stored entry in place.
        Map<String, Object> stored = server.store().addresses.get(0);
        assertEquals("浙江省 宁波市 鄞州区", stored.get("addrDistrict"));
        assertEquals("330212", stored.get("addrDistrictCode"));
        assertEquals("公司", stored.get("flag"));
        assertEquals(1, stored.get("defaultAddr"));

        controller.pause().resume();
        View list = addresses.getWindow().getDecorView();
        waitFor("the listed address", () -> shows(list, "浙江省 宁波市 鄞州区 文三路90号") && shows(list, "默认"));
        tap(list, "编辑");

        EditAddressActivity edit = openStarted(addresses, EditAddressActivity.class);
        View form = edit.getWindow().getDecorView();
        assertTrue(shows(form, "周九") && shows(form, "浙江省 宁波市 鄞州区") && shows(form, "公司"));
        // Tapping a province after a city leaves that province with its default city and district.
        // That is why the result is 浙江省 杭州市 上城区 and not a 深圳市 area.
        pickArea(edit, "广东省", "深圳市", "浙江省");
        assertEquals("浙江省 杭州市 上城区", text(edit, R.id.txt_area));
        type(edit, R.id.txt_xx_address, "文一路1号");
        edit.findViewById(R.id.lay_right).performClick();
        waitFor("the edit", () -> "修改成功".equals(toast()));
        assertEquals("浙江省 杭州市 上城区", stored.get("addrDistrict"));
        assertEquals("330102", stored.get("addrDistrictCode"));
        assertEquals("文一路1号", stored.get("addrDetail"));
        // The flag chosen at creation survives an edit that does not touch it.
        assertEquals("公司", stored.get("flag"));

        tap(form, "删除地址");
        waitFor("the deletion", () -> edit.isFinishing());
        assertEquals("删除成功", toast());
        assertTrue(server.store().addresses.isEmpty());
    }

    @Test
    public void theFormNamesItsFirstEmptyFieldAndOnlyOneAddressIsDefault() throws Exception {
        ZiyingAddressActivity away = open(ZiyingAddressActivity.class);
        waitForStart(away, LoginActivity.class);

        signIn("13900000032");
        CreateAddressActivity create = open(CreateAddressActivity.class);
        View save = create.findViewById(R.id.lay_right);
        // Each save names the first empty field, in the order receiver, phone, area, detail.
        // Filling the fields one at a time therefore walks through every message.
        save.performClick();
        assertEquals("收货人昵称不能为空，请填写收货人昵称", toast());
        type(create, R.id.txt_receiver, "吴十");
        save.performClick();
        assertEquals("收货人手机号不能为空，请填写收货人手机号", toast());
        type(create, R.id.txt_phone, "1392222");
        save.performClick();
        assertEquals("收货区域不能为空，请选择收货区域", toast());
        pickArea(create, "上海市", "上海市", "徐汇区");
        save.performClick();
        assertEquals("详细地址不能为空，请填写详细地址", toast());
        type(create, R.id.txt_xx_address, "漕溪路3号");
        save.performClick();
        // The seven-digit number passes the empty-field checks, so its refusal arrives only after
        // the request. Nothing is stored and the form stays open.
        waitFor("the phone refusal", () -> "请输入正确的手机号".equals(toast()));
        assertTrue(server.store().addresses.isEmpty() && !create.isFinishing());

        address("郑一");
        type(create, R.id.txt_phone, "13922224444");
        create.findViewById(R.id.switch_button).performClick();
        save.performClick();
        waitFor("the second address", () -> create.isFinishing());
        ZiyingAddressActivity addresses = open(ZiyingAddressActivity.class);
        View list = addresses.getWindow().getDecorView();
        waitFor("both addresses", () -> shows(list, "郑一") && shows(list, "上海市 上海市 徐汇区 漕溪路3号"));
        assertEquals(2, server.store().addresses.size());
        // One stored address ends with defaultAddr 0. In the list, only the row of the address
        // saved with the switch on shows the default mark.
        assertEquals(0, server.store().addresses.get(1).get("defaultAddr"));
        androidx.recyclerview.widget.RecyclerView rows = addresses.findViewById(R.id.rv);
        assertTrue(shows(rows.getChildAt(0), "吴十") && shows(rows.getChildAt(0), "默认"));
        assertTrue(shows(rows.getChildAt(1), "郑一") && !shows(rows.getChildAt(1), "默认"));
    }

    /** Opens the area picker and taps the three names in its columns, then 确定. */
    private static void pickArea(android.app.Activity screen, String... names) {
        click(screen.findViewById(R.id.lay_area));
        View picker = popup();
        // Each name is tapped wherever it shows in the popup. A single name therefore changes only
        // the column that holds it, as the 海淀区 pick does.
        for (String name : names) {
            tap(picker, name);
        }
        tap(picker, "确定");
    }
}
