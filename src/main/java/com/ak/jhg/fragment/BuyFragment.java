/*
 * Shows a two-pane shopping guide: a one-column list of ShoppingGuideEntity categories beside a
 * three-column grid of the selected category's ClassEntity items. init asks the presenter for the
 * guide configuration and builds both lists. The result arrives through setData, which replaces
 * the category list, selects the first entry and fills the grid. Tapping a category selects it,
 * shows its name in txtClass and rebuilds the grid from that category.
 */
package com.ak.jhg.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;
import com.ak.jhg.activity.LoginActivity;
import com.ak.jhg.adapter.BuyMenuAdater;
import com.ak.jhg.adapter.BuyProductAdapter;
import com.ak.jhg.adapter.MarketAdapter;
import com.ak.jhg.api.res.ResponseCode;
import com.ak.jhg.base.BaseMvpFragment;
import com.ak.jhg.entity.ClassEntity;
import com.ak.jhg.entity.ShoppingGuideEntity;
import com.ak.jhg.model.BuyModel;
import com.ak.jhg.presenter.BuyPresenter;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.view.BuyView;
import com.ak.jhg.widget.ToastViews;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BuyFragment extends BaseMvpFragment<BuyModel,BuyView, BuyPresenter> implements BuyView {


	private RecyclerView rv,rv2;
	private BuyMenuAdater buyMenuAdater;
	private GridLayoutManager gridLayoutManager;
	private TextView txtClass;
	private List<ShoppingGuideEntity> shopList = new ArrayList<ShoppingGuideEntity>();
	private List<ClassEntity> classEntityList = new ArrayList<>();
	private BuyProductAdapter buyProductAdapter;

	@Override
	protected void init(View view) {
		// setData and the click handler both use the two adapters, so the response to this request
		// must arrive after the rest of init has created them.
		presenter.getShoppingGuideCfg();
		rv = view.findViewById(R.id.rv);
		rv2 = view.findViewById(R.id.rv2);
		txtClass = view.findViewById(R.id.txt_class);


		gridLayoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
		rv.setLayoutManager(gridLayoutManager);
		buyMenuAdater = new BuyMenuAdater(shopList, getActivity());
		rv.setAdapter(buyMenuAdater);
		buyMenuAdater.setOnItemClickListener(new MarketAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				buyMenuAdater.setSelectedIndex(position);
				// position indexes shopList, the same list last given to buyMenuAdater, so the
				// tapped row and the entity read here match.
				txtClass.setText(shopList.get(position).getCategoryName());
				classEntityList = turnToClassList(shopList.get(position));
				buyProductAdapter.setData(classEntityList);
			}
		});

		GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getActivity(), 3);
		gridLayoutManager2.setOrientation(GridLayoutManager.VERTICAL);
		rv2.setLayoutManager(gridLayoutManager2);
		buyProductAdapter = new BuyProductAdapter(classEntityList, getActivity());
		rv2.setAdapter(buyProductAdapter);
	}


	@Override
	public BuyModel createModel() {
		return new BuyModel();
	}

	@Override
	public BuyPresenter createPresenter() {
		return new BuyPresenter();
	}

	@Override
	public void showToast(String msg) {
		new ToastViews(mActivity, R.layout.toast_center_horizontal, msg).show();
	}

	@Override
	public void showProgress() {
		showProgressDialog();
	}

	@Override
	public void dissMissProgress() {
		dismissProgressDialog();
	}

	@Override
	public void needLogin() {
		showToast(ResponseCode.Common.FAILURE_NEED_LOGIN.getMessage());
		Intent intent = new Intent();
		intent.setClass(mActivity, LoginActivity.class);
		startActivity(intent);
	}

	@Override
	public void setData(List<ShoppingGuideEntity> list) {
		// A null list is ignored and the previous menu stays. An empty list clears the menu but
		// leaves the grid and txtClass unchanged.
		if(list!=null) {
			shopList = list;
			buyMenuAdater.setData(shopList);
			if (!list.isEmpty()) {
				buyMenuAdater.setSelectedIndex(0);
				
				classEntityList = turnToClassList(list.get(0));
				buyProductAdapter.setData(classEntityList);
			}
		}
	}

	/**
	 * Converts a category's class list into typed ClassEntity objects: it serializes the list to
	 * JSON and reads each array element back with Gson, keeping the order. For example, a class
	 * list of three entries becomes three ClassEntity objects in the same positions.
	 */
	private List<ClassEntity> turnToClassList(ShoppingGuideEntity shoppingGuideEntity) {
		String data = GsonUtils.toJson(shoppingGuideEntity.getClassList());
		List<ClassEntity> classEntities = new ArrayList<>();
		// getAsJsonArray requires the serialized value to be a JSON array; any other JSON shape
		// makes Gson throw IllegalStateException.
		JsonArray jsonArray = new JsonParser().parse(data).getAsJsonArray();
		Iterator<JsonElement> iterable = jsonArray.iterator();
		while (iterable.hasNext()) {
			JsonElement json = iterable.next();
			ClassEntity classEntity = GsonUtils.gson.fromJson(json, ClassEntity.class);
			classEntities.add(classEntity);
		}
		
		return classEntities;
	}

	@Override
	public BuyView createView() {
		return this;
	}

	@Override
	protected int setView() {
		return R.layout.fragment_buy;
	}
}
