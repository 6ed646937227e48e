/*
 * Builds the first ordering step for one patient group: the user narrows the stent list by body
 * region, stent type, diameter and length, sets counts, confirms in a dialog and submits. Control
 * starts in initData, which fetches the patient's region, fills the product spinner and selects
 * its single real entry. That selection starts a cascade: each spinner listener clears the
 * narrower filters, may request classify or length data through DoctorOrderDao, and always runs a
 * product search. Responses come back through onSuccess, which refills spinners or the list. The
 * count map kept by AdapterRcyvSupports is the shared state that survives each new search and
 * becomes the submitted order string.
 */
package com.galrora.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pridalio.bean.GetClassify;
import com.pridalio.bean.GetLength;
import com.pridalio.bean.PatientInfo;
import com.pridalio.bean.SearchProduct;
import com.pridalio.config.HttpConfig;
import com.pridalio.dao.DoctorOrderDao;
import com.pridalio.utils.LogUtil;
import com.pridalio.view.CustomExpandableListView;
import com.galrora.R;
import com.galrora.common.Config;
import com.galrora.common.activity.BaseActivity;
import com.galrora.common.tools.SharedPrefUtil;
import com.galrora.easemod.Constant;
import com.galrora.group.adapter.AdapterRcyvSupports;
import com.galrora.group.adapter.OrderSelectAdapter;
import com.galrora.group.bean.OrderSelectList;
import com.galrora.group.bean.ZhijialistBean;
import com.galrora.group.bean.ZhijiasBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择支架
 */
public class CreateOrderInfoStep1Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Shows the patient group name passed in by the caller.
     */
    private TextView mTitle;
    /**
     * 胸腹类型标题
     */
    private TextView tv_x_f;

    /**
     * 患者id
     */
    private String groupId;

    /**
     * 患者名称
     */
    private String groupName;


    /**
     * 搜索类型，1(胸主动脉)，2(腹主动脉)
     */
    private int mType = 1;

    /**
     * 拿到的支架类型id
     */
    private String mSupportId = "";

    /**
     * 支架类型名称
     */
    private String mSupportName = "";

    /**
     * 直径
     */
    private String mDiameter = "";

    /**
     * 长度
     */
    private String mLength = "";

    private ImageView mBack;
    private Button mNextStep, mCancel;
    private RecyclerView mRcyvSupports;
    /**
     * Current search results; onSuccess replaces this reference with each new search response
     * before handing it to the list adapter.
     */
    private List<SearchProduct.DataBean> mListSupports;
    private AdapterRcyvSupports mAdapterRcyvSupports;
    private Spinner mSpinnerProductType, mSpinnerSupportType, mSpinnerSupportDiameter, mSpinnerSupportLength;
    private SimpleAdapter mSpinnerProductAdapter, mTypeSpinnerAdapter, mDiameterSpinnerAdapter, mLengthSpinnerAdapter;
    /**
     * Rows for the stent type spinner; index 0 is always a placeholder, so spinner position N maps
     * to classify item N-1.
     */
    private List<Map<String, String>> mListSupportType;
    private List<Map<String, String>> mSpinnerProductList;
    /**
     * Diameter and length spinner rows; both also start with a placeholder row at index 0.
     */
    private List<Map<String, Object>> mListSupportDiameter, mListLengths;
    private DoctorOrderDao mDoctorOrderDao;

    private List<GetClassify.DataBean> mClassifyData;
    /**
     * Diameter entries from the length request, in the same order as the diameter spinner rows
     * after the placeholder; each entry carries its own list of lengths.
     */
    private List<GetLength.DataBean> mData;

    /**
     * 选中的数据集
     */
    private HashMap<String, OrderSelectList> mSaveListSupports;
    /**
     * True while no real stent type is chosen; refreshDiameterSpinner then labels the placeholder
     * as a general diameter type instead of proximal or distal.
     */
    private boolean isFirstSupportType = true;
    /**
     * Set for sleeve-type stents so their diameter placeholder reads proximal rather than distal.
     */
    private boolean isXutui = false;
    /**
     * Set for one-piece and main-body stents; their diameter is proximal and the length spinner is
     * hidden.
     */
    private boolean isNearDiameter;

    //确认对话框中显示的数据集合
    private List<ZhijialistBean> mZhijialist;
    /**
     * Built on mZhijialist, which ChangeData refills in place before each confirmation dialog.
     */
    private OrderSelectAdapter orderSelectAdapter;

    /**
     * Receives the DAO's finished requests, told apart by the request code in what; each case
     * reads the parsed bean the DAO has just stored.
     */
    @Override
    public void onSuccess(int what, Call call, Response response) {
        super.onSuccess(what, call, response);
        LogUtil.v("ard", " 测试接口获取成功 code" + what);
        switch (what) {
            case HttpConfig.CODE_DOCTOR_GETCLASSIFY:
                mClassifyData = mDoctorOrderDao.getmGetClassify().getData();
                refreshTypeSpinner(mClassifyData);
                break;
            case HttpConfig.CODE_DOCTOR_GETLENGTH:
                mData = mDoctorOrderDao.getmGetLength().getData();
                refreshDiameterSpinner(mData);
                break;
            case HttpConfig.CODE_DOCTOR_SEARCHPRODUCT:
                // The old list is emptied before the reference is swapped, so the adapter holds no
                // stale rows until setData runs.
                mListSupports.clear();
                mListSupports = mDoctorOrderDao.getmSearchProduct().getData();
                // Saved counts are keyed by product type, and they live in the adapter so they
                // persist across searches with different filters.
                mSaveListSupports = mAdapterRcyvSupports.getSaveDatas();
                // Copies each saved count onto the matching product in the new results, so a stent
                // picked under one filter still shows its count when it reappears. Only the first
                // product with that type gets the count.
                int siz = mListSupports.size();
                Set<String> keys = mSaveListSupports.keySet();
                if (keys != null)
                    for (Object key : keys) {
                        for (int j = 0; j < siz; j++) {
                            if (key.equals(mListSupports.get(j).getType())) {
                                OrderSelectList o = mSaveListSupports.get(key);
                                mListSupports.get(j).setCount(o.getNum());
                                break;
                            }
                        }
                    }
                // mType is passed so the adapter knows which region the rows belong to.
                mAdapterRcyvSupports.setData(mType, mListSupports);
                break;
            case HttpConfig.CODE_DOCTOR_SUBMITORDER:
                // A successful submit closes the screen with a result type of 1. Back and cancel
                // use 0.
                back(1);
                break;
        }
    }

    /**
     * Returns to the caller. The outcome travels in the "type" extra, and the fixed result code is
     * the same for every exit.
     */
    private void back(int code) {
        Intent i = new Intent();
        i.putExtra("type", code);
        setResult(Constant.FORRESULT_3301, i);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_surgeryorder);
        // Views must exist before listeners attach. initData runs last because it creates the DAO
        // that the listeners call, and its network reply is what first selects a spinner item.
        initView();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {
        // The group id is sent with the patient lookup and with the submitted order.
        groupId = getIntent().getStringExtra("current_group_Id");
        groupName = getIntent().getStringExtra("current_group_Name");
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mNextStep = (Button) findViewById(R.id.mNextStep);
        mCancel = (Button) findViewById(R.id.mCancel);
        mSpinnerProductType = (Spinner) findViewById(R.id.mSpinnerProductType);
        mSpinnerSupportType = (Spinner) findViewById(R.id.mSpinnerSupportType);
        mSpinnerSupportDiameter = (Spinner) findViewById(R.id.mSpinnerSupportDiameter);
        mSpinnerSupportLength = (Spinner) findViewById(R.id.mSpinnerSupportLength);
        mTitle.setText(groupName);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        mRcyvSupports = (RecyclerView) findViewById(R.id.mRcyvSupports);
        mRcyvSupports.setLayoutManager(layout);

        // These lists are created before the adapters below bind to them. Refresh methods later
        // clear and refill the same instances, so the adapters never need rebinding.
        mListSupports = new ArrayList<>();
        mSpinnerProductList = new ArrayList<>();
        mListSupportType = new ArrayList<>();
        mListSupportDiameter = new ArrayList<>();
        mListLengths = new ArrayList<>();
        mData = new ArrayList<>();
        mClassifyData = new ArrayList<>();
        mSaveListSupports = new HashMap<>();
        mZhijialist = new ArrayList<>();

        //显示类型的数据适配器
        mSpinnerProductAdapter = new SimpleAdapter(this, mSpinnerProductList, android.R.layout.simple_spinner_item,
                new String[]{"ptype_name"},
                new int[]{android.R.id.text1});
        // Rows are maps, and each adapter shows the value under its key ("ptype_name", "name" or
        // "key") in the platform's text1 view.
        mSpinnerProductType.setAdapter(mSpinnerProductAdapter);
        //支架类型数据适配器
        mTypeSpinnerAdapter = new SimpleAdapter(this, mListSupportType, android.R.layout.simple_spinner_item,
                new String[]{"ptype_name"},
                new int[]{android.R.id.text1});
        mSpinnerSupportType.setAdapter(mTypeSpinnerAdapter);
        //直径适配器
        mDiameterSpinnerAdapter = new SimpleAdapter(this, mListSupportDiameter, android.R.layout.simple_spinner_item,
                new String[]{"name"},
                new int[]{android.R.id.text1});
        mSpinnerSupportDiameter.setAdapter(mDiameterSpinnerAdapter);
        //长度适配器
        mLengthSpinnerAdapter = new SimpleAdapter(this, mListLengths, android.R.layout.simple_spinner_item,
                new String[]{"key"},
                new int[]{android.R.id.text1});
        mSpinnerSupportLength.setAdapter(mLengthSpinnerAdapter);

        tv_x_f = (TextView) findViewById(R.id.tv_x_f);
        // The confirmation dialog reuses this adapter every time it opens.
        orderSelectAdapter = new OrderSelectAdapter(this, mZhijialist);
    }


    @Override
    protected void initEvents() {
        mBack.setOnClickListener(this);
        mNextStep.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        //支架显示类型
        mSpinnerProductType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A region change invalidates every narrower filter. The ids, diameter and length
                // are cleared, and all three dependent spinners are reset to just their
                // placeholder rows before new data is requested.
                mClassifyData.clear();
                mSupportId = "";
                mSupportName = "";
                mDiameter = "";
                mLength = "";
                mData.clear();
                mSpinnerSupportType.setSelection(0);
                mSpinnerSupportDiameter.setSelection(0);
                mSpinnerSupportLength.setSelection(0);
                mSpinnerSupportLength.setVisibility(View.VISIBLE);

                refreshTypeSpinner(mClassifyData);
                refreshDiameterSpinner(mData);
                refreshLengthSpinner(mData.size(), mData, 0);
                // Thoracic stents have no type level, so the type spinner is hidden. Length data
                // is requested at once, with an empty type id and "1" as the type name.
                if (mType == 1) {//胸类型
                    mSpinnerSupportType.setVisibility(View.GONE);
                    mSupportId = "";
                    tv_x_f.setText("胸");
                    mDoctorOrderDao.getLength(mType, mSupportId, "1", SharedPrefUtil.getUserID(), false);
                } else {
                    // For the abdomen, the type spinner must be chosen first. Classify data is
                    // requested, and the diameter label returns to its generic placeholder.
                    isFirstSupportType = true;
                    tv_x_f.setText("腹");
                    mSpinnerSupportType.setVisibility(View.VISIBLE);
                    mDoctorOrderDao.getClassify(mType, SharedPrefUtil.getUserID(), false);
                }
                // A search runs immediately with the filters cleared, so the list shows every
                // stent for the region while the dependent spinners load.
                getListData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //支架类型
        mSpinnerSupportType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("ard", "position:" + position + ", id:" + id + ", 内容：" + parent.getSelectedItem().toString());
                String str = parent.getSelectedItem().toString();
                mLength = "";
                mDiameter = "";
                mData.clear();

                // Position 0 is the placeholder row: the type filter is cleared and the search
                // below runs unfiltered by type.
                if (position == 0) {
                    mSupportId = "";
                    mSupportName = "";
                    isFirstSupportType = true;
                } else {
                    // The stent kind is detected from substrings of the selected row's text, and
                    // it sets the diameter label and length visibility. For one-piece or main-body
                    // types, isXutui keeps its previous value.
                    if (str.contains("一体式") || str.contains("主体式")) {
                        isNearDiameter = true;
                        mSpinnerSupportDiameter.setSelection(0);
                        mSpinnerSupportLength.setVisibility(View.GONE);
                    } else if (str.contains("袖管式")) {
                        isXutui = true;
                        isNearDiameter = false;
                        mSpinnerSupportDiameter.setSelection(0);
                        mSpinnerSupportLength.setVisibility(View.VISIBLE);
                        mSpinnerSupportLength.setSelection(0);
                    } else if (str.contains("接腿式")) {
                        isNearDiameter = false;
                        isXutui = false;
                        mSpinnerSupportDiameter.setSelection(0);
                        mSpinnerSupportLength.setVisibility(View.VISIBLE);
                        mSpinnerSupportLength.setSelection(0);
                    }
                    // The diameter and length spinners are emptied down to their placeholders, now
                    // with the label matching the chosen kind. The id and name of the chosen row
                    // are then sent to fetch its diameters and lengths.
                    isFirstSupportType = false;
                    refreshDiameterSpinner(mData);
                    refreshLengthSpinner(mData.size(), mData, 0);
                    Map<String, String> map = mListSupportType.get(position);
                    mSupportId = map.get("ptype_id");
                    mSupportName = map.get("ptype_name");
                    mDoctorOrderDao.getLength(mType, mSupportId, mSupportName, SharedPrefUtil.getUserID(), false);
                }
                getListData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //直径
        mSpinnerSupportDiameter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mLength = "";
                // Placeholder diameter: passing size 0 leaves only the length placeholder, so the
                // -1 index is never read.
                if (position == 0) {
                    mDiameter = "";
                    refreshLengthSpinner(0, mData, position - 1);
                } else {
                    // position - 1 skips the placeholder. For example, the second real diameter at
                    // position 2 loads mData.get(1)'s lengths.
                    refreshLengthSpinner(mData.size(), mData, position - 1);
                    mSpinnerSupportLength.setSelection(0);
                    // The displayed name itself is the diameter filter value.
                    mDiameter = mListSupportDiameter.get(position).get("name").toString();
                }
                getListData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //长度
        mSpinnerSupportLength.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("ard", "position:" + position + ", id:" + id + ", 内容：" + parent.getSelectedItem().toString());
                mLength = "";
                // Position 0 is the "长度类型" placeholder, so the length filter stays empty.
                if (position != 0)
                    mLength = mListLengths.get(position).get("key").toString();
                getListData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Every filter change ends here. Empty strings mean the filter is not applied, and results
     * arrive in onSuccess under CODE_DOCTOR_SEARCHPRODUCT.
     */
    private void getListData() {
        mDoctorOrderDao.searchProduct(mType, mSupportId, mSupportName, mDiameter, mLength, SharedPrefUtil.getUserID());
    }

    @Override
    protected void initData() {

        // The adapter receives the same saved-selection map that onSuccess and the submit path
        // read back through getSaveDatas.
        mAdapterRcyvSupports = new AdapterRcyvSupports(this, mListSupports, mSaveListSupports);
        mRcyvSupports.setAdapter(mAdapterRcyvSupports);

        // The activity is passed as context and as the response receiver, which routes replies to
        // onSuccess.
        mDoctorOrderDao = new DoctorOrderDao(this, this);
        // Nothing else is requested until this lookup returns and selects a region.
        getXiongFu();
    }

    /**
     * 类型
     */
    private void refreshSupperTypeSpinner() {
        // Rebuilds the product spinner with a placeholder and exactly one real entry, the
        // patient's region, so the user cannot pick the other region.
        mSpinnerProductList.clear();
        Map<String, String> map = new HashMap<>();
        map.put("ptype_name", "胸腹类型");
        map.put("ptype_id", "0");
        mSpinnerProductList.add(map);

        Map<String, String> m = new HashMap<>();
        String type;
        if (mType == 1)
            type = "胸";
        else
            type = "腹";
        m.put("ptype_name", type);
        // The id stored is the region code itself, 1 or 2.
        m.put("ptype_id", mType + "");
        mSpinnerProductList.add(m);
        // Selecting index 1 fires the region listener, which starts the whole filter cascade.
        mSpinnerProductAdapter.notifyDataSetChanged();
        //默认选中该支架种类
        mSpinnerProductType.setSelection(1);
    }

    /**
     * 支架类型
     */
    private void refreshTypeSpinner(List<GetClassify.DataBean> data) {
        // The placeholder id is "-1". Its label is set only for the abdomen, since the type
        // spinner is hidden for the thorax.
        mListSupportType.clear();
        Map<String, String> mapt = new HashMap<>();
        mapt.put("ptype_id", "-1");
        if (mType == 2) mapt.put("ptype_name", "支架类型");
        mListSupportType.add(mapt);

        // Each classify item becomes a row with its id and name, which the type listener reads
        // back by position.
        for (int i = 0; i < data.size(); i++) {
            Map<String, String> map = new HashMap<>();
            map.put("ptype_id", data.get(i).getId());
            map.put("ptype_name", data.get(i).getName());
            mListSupportType.add(map);
        }
        mTypeSpinnerAdapter.notifyDataSetChanged();

    }

    /**
     * 直径
     */
    private void refreshDiameterSpinner(List<GetLength.DataBean> data) {
        // The placeholder label is chosen as follows: thorax is always proximal; abdomen shows a
        // generic label until a type is picked, then proximal for one-piece, main-body or sleeve
        // types, and distal otherwise.
        mListSupportDiameter.clear();
        Map<String, Object> mapt = new HashMap<>();
        mapt.put("name", "");
        if (mType == 2) {
            if (isFirstSupportType)
                mapt.put("name", "直径类型");
            else {
                if (isNearDiameter) {
                    mapt.put("name", "近端直径");
                } else {
                    if (isXutui)
                        mapt.put("name", "近端直径");
                    else
                        mapt.put("name", "远端直径");
                }
            }
        } else
            mapt.put("name", "近端直径");

        mListSupportDiameter.add(mapt);

        // Empty data leaves only the placeholder, which is how the cascade clears this spinner.
        int siz = data.size();
        if (siz > 0) {
            for (int i = 0; i < siz; i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("name", data.get(i).getName());
                mListSupportDiameter.add(map);
            }
        }
        mDiameterSpinnerAdapter.notifyDataSetChanged();
    }


    /**
     * 支架长度
     */
    private void refreshLengthSpinner(int siz, List<GetLength.DataBean> data, int position) {
        // The length spinner always keeps its "长度类型" placeholder at index 0, so a selected
        // position N reads length N-1 of the chosen diameter.
        mListLengths.clear();
        Map<String, Object> map = new HashMap<>();
        map.put("key", "长度类型");
        mListLengths.add(map);
        // siz serves as a guard: with 0, position is never used, so callers may pass -1.
        if (siz > 0) {
            List<String> length = data.get(position).getLength();
            int size = length.size();
            for (int i = 0; i < size; i++) {
                Map<String, Object> mapt = new HashMap<>();
                mapt.put("key", length.get(i));
                mListLengths.add(mapt);
            }
        }
        mLengthSpinnerAdapter.notifyDataSetChanged();

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                back(0);
                break;
            case R.id.mCancel:
                back(0);
                break;
            case R.id.mNextStep:
                // Collects every saved count across all searches, not only those in the current
                // list.
                final String data = getOrderList(mSaveListSupports);
                LogUtil.e("ard", "提交的数据：" + data);
                // An empty string means nothing is selected, so a hint is shown instead of the
                // dialog.
                if (1 > data.length() || TextUtils.isEmpty(data)) {
                    Toast.makeText(this, "请先选择支架", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The same string shown as the basis of the dialog is later submitted if the user
                // confirms.
                CancelOk(data);
                break;
        }
    }

    private void CancelOk(final String data) {
        // Inflates a custom view with confirm and cancel buttons over an expandable list of the
        // selection grouped by region.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.dialog_orderselectliset, null);
        //确定按钮
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the group, user and order string. The screen closes only when onSuccess
                // gets the submit response, not on this click.
                mDoctorOrderDao.submitOrder(groupId, SharedPrefUtil.getUserID(), data);
                dialog.dismiss();
            }
        });
        //取消按钮
        view.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //内容列表
        CustomExpandableListView expandableListView = (CustomExpandableListView) view.findViewById(R.id.expandableListView);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        expandableListView.setGroupIndicator(null);
        expandableListView.setAdapter(orderSelectAdapter);
        // Returning true swallows group clicks, so groups can't be collapsed.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        // The data is rebuilt from the adapter's current map each time the dialog opens, then
        // every group is expanded to show all items.
        orderSelectAdapter.setData(ChangeData(mAdapterRcyvSupports.getSaveDatas()));
        for (int i = 0; i < orderSelectAdapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
        dialog.setView(view);
        // The dialog closes only through its buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 数据按胸腹重新整理
     */
    private List<ZhijialistBean> ChangeData(HashMap<String, OrderSelectList> mSaveListSupports) {
        // Groups saved selections into at most two sections, thorax first and then abdomen. The
        // returned list is the adapter's own backing list, cleared and refilled here.
        mZhijialist.clear();
        //胸
        ZhijialistBean zhijialistBean = new ZhijialistBean();
        boolean isHave = false;
        List<ZhijiasBean> zhijias = new ArrayList<>();
        Set<String> keyss = mSaveListSupports.keySet();
        if (keyss != null) {
            for (Object key : keyss) {
                String ke = key.toString();
                OrderSelectList val = mSaveListSupports.get(ke);
                // Entries are split by the region stored on each selection, not by the current
                // mType. Entries with neither region value appear in no section.
                if (val.getXftype().equals("胸")) {
                    isHave = true;
                    ZhijiasBean zhijiasBean = new ZhijiasBean();
                    zhijiasBean.setShuxing(val.getType());
                    zhijiasBean.setXinghao(val.getXinhao());
                    zhijiasBean.setImg(val.getImg());
                    zhijiasBean.setCount(val.getNum() + "");
                    zhijias.add(zhijiasBean);
                }
            }
        }
        zhijialistBean.setZhijias(zhijias);
        zhijialistBean.setZhijiatype("胸");
        // A section is added only if it has at least one stent, so an all-abdomen order shows a
        // single group.
        if (isHave) {
            mZhijialist.add(zhijialistBean);
        }

        //腹
        ZhijialistBean zhijialistBea = new ZhijialistBean();
        isHave = false;
        List<ZhijiasBean> zhijia = new ArrayList<>();
        Set<String> keys = mSaveListSupports.keySet();
        if (keys != null) {
            for (Object key : keys) {
                String ke = key.toString();
                OrderSelectList val = mSaveListSupports.get(ke);
                if (val.getXftype().equals("腹")) {
                    isHave = true;
                    ZhijiasBean zhijiasBean = new ZhijiasBean();
                    zhijiasBean.setShuxing(val.getType());
                    zhijiasBean.setXinghao(val.getXinhao());
                    zhijiasBean.setCount(val.getNum() + "");
                    zhijiasBean.setImg(val.getImg());
                    zhijia.add(zhijiasBean);
                }
            }
        }
        zhijialistBea.setZhijias(zhijia);
        zhijialistBea.setZhijiatype("腹");
        if (isHave) {
            mZhijialist.add(zhijialistBea);
        }
        // Returns the shared list. With an empty map the result is empty, and the dialog shows no
        // groups.
        return mZhijialist;
    }

    /**
     * 选中的所有数据转成一串字符
     */
    private String getOrderList(HashMap<String, OrderSelectList> map) {
        // Serializes the map as "type-count" pairs joined by commas. For example, types A with 2
        // and B with 1 give "A-2,B-1", in HashMap iteration order, and an empty map gives "".
        StringBuilder s = new StringBuilder();
        boolean isFirst = true;
        Set<String> keys = map.keySet();
        if (keys != null)
            for (Object key : keys) {
                OrderSelectList value = map.get(key);
                if (!isFirst)
                    s.append(",");
                s.append(key + "-" + value.getNum());
                isFirst = false;
            }
        return s.toString();
    }

    /**
     * Looks up the patient's region to pick the product type. On any code other than 2000 or on
     * malformed JSON, the spinner is never filled and no search starts.
     */
    private void getXiongFu() {
        OkGo//
                .post(Config.HOST + Config.PREFIX + "/Group/huanzheinfo")
                .params("id", groupId)
                .params("uid", SharedPrefUtil.getUserID())
                .params("apptype", "android")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("ard", "患者信息反馈：" + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.getInt("code");
                            // The JSON is parsed twice: once to read the status code, then fully
                            // into PatientInfo.
                            if (2000 == code) {
                                PatientInfo patientInfo = JSON.parseObject(s, PatientInfo.class);
                                PatientInfo.DataBean dataBean = patientInfo.getData();
                                String type = dataBean.getType();
                                /**
                                 * 根据类型选择种类
                                 */
                                switch (type) {
                                    // A type other than "1" or "2" leaves mType at its current
                                    // value, which starts as 1 for thorax.
                                    case "1":
                                        mType = 1;
                                        break;
                                    case "2":
                                        mType = 2;
                                        break;
                                }
                                // Runs only after a successful lookup and fills the product
                                // spinner with the resolved region.
                                refreshSupperTypeSpinner();
                            }
                        } catch (JSONException e) {
                            // The failure is only printed, so the screen stays without stent
                            // filters.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                    }
                });
    }

}
