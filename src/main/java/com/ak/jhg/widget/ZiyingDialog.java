/*
 * Shows a dialog that lists product SKUs as selectable tags, previews the selected SKU's head
 * image and hands the chosen Sku to a listener when the button is pressed. setData must be called
 * before the dialog is first shown, because onCreate builds the tag adapter from skuList once;
 * setData stores the caller's list reference rather than a copy. The first tag is preselected and
 * its image loaded on creation.
 */
package com.ak.jhg.widget;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ak.jhg.R;
import com.ak.jhg.entity.Sku;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ZiyingDialog extends Dialog {
    private List<Sku> skuList = new ArrayList<>();

    public ZiyingDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }

    private Button btn;
    private TagFlowLayout idFlowlayout;
    private SimpleDraweeView txtImg;
    private TextView txtPrice;
    private TextView txtKc;
    private TextView txtSkuText;
    private Sku selectSku;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ziying);
        setCanceledOnTouchOutside(true);
        initView();
        initEvent();
    }

    private onYesOnclickListener yesOnclickListener;

    public void setYesOnclickListener(onYesOnclickListener onYesOnclickListener) {
        this.yesOnclickListener = onYesOnclickListener;
    }

    public interface onYesOnclickListener {
        public void onYesClick(Sku spec);
    }


    private void initView() {
        idFlowlayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        txtImg = (SimpleDraweeView) findViewById(R.id.txt_img);
        btn = (Button) findViewById(R.id.btn);
        txtPrice = (TextView) findViewById(R.id.txt_price);
        txtKc = (TextView) findViewById(R.id.txt_kc);
        txtSkuText = (TextView) findViewById(R.id.txt_sku_text);

    }

    public void setData(List<Sku> skuLists) {
        skuList = skuLists;
    }

    private void initEvent() {
        TagAdapter<Sku> adapter = new TagAdapter<Sku>(skuList) {
            @Override
            public View getView(FlowLayout parent, int position, Sku s) {
                TextView tv = (TextView)
                        LayoutInflater.from(getContext()).inflate(R.layout.item_tag, idFlowlayout, false);
                tv.setText(s.getSkuText());
                return tv;
            }
        };
        idFlowlayout.setAdapter(adapter);
        // Preselects position 0 so the button works without any tap and the preview matches the
        // default choice; this line and the next both read element 0.
        adapter.setSelectedList(0);
        Uri uri = Uri.parse(skuList.get(0).getSkuHeadImg());
        txtImg.setImageURI(uri);
        idFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Only when some tag is still selected does the preview switch to the tapped
                // position's image; otherwise the previous image stays.
                if (idFlowlayout.getSelectedList().size() > 0) {
                    Uri uri = Uri.parse(skuList.get(position).getSkuHeadImg());
                    txtImg.setImageURI(uri);
                }
                return true;
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Set<Integer> selectedList = idFlowlayout.getSelectedList();

                // An empty selection shows a centered toast and does not call the listener.
                if (selectedList.size() == 0) {
                    new ToastViews(getContext(), R.layout.toast_center_horizontal, "请选择商品规格").show();
                } else {
                    // Takes the first index the selected set's iterator returns, e.g. a selection
                    // of {2} picks skuList.get(2); the button does not dismiss the dialog, so the
                    // listener must close it if needed.
                    int s = 0;
                    for (Integer ii : selectedList) {
                        s = ii;
                        break;
                    }
                    Sku sku = skuList.get(s);
                    yesOnclickListener.onYesClick(sku);
                }
            }
        });
    }
}
