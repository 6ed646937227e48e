/*
 * Screen for the stored user's case records, with a search box, a seven-day strip, a month
 * calendar and two count panels. onCreateView runs initView, initEvents and initData in that
 * order, because the listeners need the views and initData needs both. initData creates the DAO
 * with this fragment as callback, builds the case list, and calls getWeekDay, which creates the
 * strip adapter and only then sends the first requests. Responses reach onSuccess, which is keyed
 * by request code and refills the case list, the counts, the strip's dots or the calendar's event
 * days. The strip, the calendar and search all filter through filtAnli.
 */
package com.galrora.cases.frame;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridalio.bean.FiltrateAnLi;
import com.pridalio.bean.ZhiRuAndNotCount;
import com.pridalio.config.HttpConfig;
import com.pridalio.dao.HMCommonDao;
import com.galrora.R;
import com.galrora.cases.adapter.CasesAdapter;
import com.galrora.cases.adapter.CasesCalenderAdapter;
import com.galrora.common.activity.BaseFragment;
import com.galrora.common.tools.SharedPrefUtil;
import com.galrora.easemod.ui.ChatActivity;
import com.galrora.my.adapter.CommitAdapter;
import com.jmavarez.materialcalendar.CalendarView;
import com.jmavarez.materialcalendar.Interface.OnDateChangedListener;
import com.jmavarez.materialcalendar.Interface.OnMonthChangedListener;
import com.jmavarez.materialcalendar.Util.CalendarDay;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CasesFragment extends BaseFragment implements View.OnClickListener {
    private EditText edt_cases_search;
    private RecyclerView rcv_cases;
    private RecyclerView rcv_canender;
    private View v_cases_diasou;
    private ImageView iv_cases_sou;
    private ImageView iv_cases_pre;
    private ImageView iv_cases_next;
    private ImageView iv_cases_canlender;
    private LinearLayout ll_cases_diasou;
    private LinearLayout ll_cases_canlender;
    private LinearLayout ll_cases_zhiru;
    private TextView tv_cases_zhiru;
    private TextView tv_cases_weizhiru;
    private TextView tv_cases_month;
    private CasesAdapter adapter;
    private CasesCalenderAdapter cadapter;
    private LinearLayout ll_cases_zhiru_num;
    private List<FiltrateAnLi.DataBean> list = new ArrayList<>();
    private HMCommonDao mHMCommonDao;
    /**
     * Filled by getWeekDay with the current Sunday-to-Saturday week. mDay holds the full
     * yyyy-MM-dd dates and mDDay the two-digit days, in the same order as mWeek.
     */
    private String[] mDay;
    private String[] mDDay;
    private CalendarView calendarView;
    private String[] mWeek = new String[]{"日", "一", "二", "三", "四", "五", "六"};
    /**
     * today is the yyyy-MM-dd date used by search. todday is the yyyy-MM month used for the label
     * and the first calendar fetch. Both are set in initData.
     */
    private String today = "";
    private String todday = "";
    /**
     * Stays 1 throughout this class and is sent with every filter request.
     */
    private int page = 1;
    /**
     * Shared by reference with the strip adapter. onSuccess clears and refills this same list
     * instead of replacing it.
     */
    private List<String> listca = new ArrayList<>();
    private LinearLayout ll_cases_weizhiru_num;
    private HashSet<CalendarDay> calendarDays = new HashSet<>();
    /**
     * Set on the first calendar open, so the current month's dates are fetched only once from that
     * button.
     */
    private boolean isShown = false;
    private ProgressDialog progressDialog;
    /**
     * The leading 10L makes the whole product long: 10 × 365 × 86,400,000 = 315,360,000,000 ms. In
     * int arithmetic this would overflow, since int tops out at 2,147,483,647. Leap days are not
     * counted.
     */
    long tenYears = 10L * 365 * 1000 * 60 * 60 * 24L;

    @Override
    public void onSuccess(int requestCode, Call call, Response response) {
        super.onSuccess(requestCode, call, response);
        // Each case reads the parsed result from the DAO getter that matches its request code.
        switch (requestCode) {
            // The day list is replaced by each count response. The calendar strip only tests
            // whether a day is in the list.
            case HttpConfig.CODE_ZHIRU_NOTCOUNT://植入与未植入数量
                ZhiRuAndNotCount.DataBean data = mHMCommonDao.getmZhiRuAndNotCount().getData();
                String zhiRu = data.getNum().getZhiru();
                String noZhiRu = data.getNum().getNotzhiru();
                // isEmpty covers both null and "", so either one shows as "0".
                if (TextUtils.isEmpty(zhiRu)) {
                    zhiRu = "0";
                }
                if (TextUtils.isEmpty(noZhiRu)) {
                    noZhiRu = "0";
                }
                tv_cases_zhiru.setText(zhiRu);
                tv_cases_weizhiru.setText(noZhiRu);
                //  更新days总数据
                listca.clear();
                listca.addAll(data.getAnli());
                cadapter.setData(listca);
                break;
            case HttpConfig.CODE_FILTRATE_ANLI://获取全部数据
                list.clear();
                list.addAll(mHMCommonDao.getmFiltrateAnLi().getData());
                // After this call the adapter holds this same list, so the item click handler's
                // list.get(position) reads the record that row shows.
                adapter.setData(list);
                break;
            case HttpConfig.CODE_ANLIDATE://有案例的日期
                // The set is cleared so that a month's response holds only that response's days
                // before it is passed to the calendar.
                calendarDays.clear();
                List<String> dataList = mHMCommonDao.getmAnLiDate().getData();
                for (int i = 0; i < dataList.size(); i++) {
                    CalendarDay day = CalendarDay.from(dataList.get(i).toString());
                    calendarDays.add(day);
                }
                calendarView.addEvents(calendarDays);
                break;
            case HttpConfig.CODE_GETFILTRATEANLISTATUS://筛选后的数据
                list.clear();
                list.addAll(mHMCommonDao.getmFiltrateAnLi().getData());
                adapter.setData(list);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initEvents, which attaches listeners to those views. initData
        // must run last, because it builds the adapters and starts the requests.
        View v = inflater.inflate(R.layout.frame_cases, container, false);
        initView(v);
        initEvents();
        initData();


        return v;
    }

    @Override
    protected void initView(View v) {
        edt_cases_search = (EditText) v.findViewById(R.id.edt_cases_search);
        rcv_cases = (RecyclerView) v.findViewById(R.id.rcv_cases);
        rcv_canender = (RecyclerView) v.findViewById(R.id.rcv_canender);
        v_cases_diasou = v.findViewById(R.id.v_cases_diasou);
        iv_cases_sou = (ImageView) v.findViewById(R.id.iv_cases_sou);
        iv_cases_pre = (ImageView) v.findViewById(R.id.iv_cases_pre);
        iv_cases_next = (ImageView) v.findViewById(R.id.iv_cases_next);
        iv_cases_canlender = (ImageView) v.findViewById(R.id.iv_cases_canlender);
        ll_cases_diasou = (LinearLayout) v.findViewById(R.id.ll_cases_diasou);
        ll_cases_canlender = (LinearLayout) v.findViewById(R.id.ll_cases_canlender);
        ll_cases_zhiru = (LinearLayout) v.findViewById(R.id.ll_cases_zhiru);
        tv_cases_zhiru = (TextView) v.findViewById(R.id.tv_cases_zhiru);
        tv_cases_weizhiru = (TextView) v.findViewById(R.id.tv_cases_weizhiru);
        tv_cases_month = (TextView) v.findViewById(R.id.tv_cases_month);
        calendarView = (CalendarView) v.findViewById(R.id.calendarView);
        calendarView.setIndicatorsVisibility(true);
        ll_cases_zhiru_num = (LinearLayout) v.findViewById(R.id.ll_cases_zhiru_num);
        // This fragment's onClick handles both count panels by view ID.
        ll_cases_zhiru_num.setOnClickListener(this);
        ll_cases_weizhiru_num = (LinearLayout) v.findViewById(R.id.ll_cases_weizhiru_num);
        ll_cases_weizhiru_num.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {
        edt_cases_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_UNSPECIFIED also lets an Enter key that reports no specific action
                // start a search. Returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_GO) {
                    InputMethodManager imm = (InputMethodManager) edt_cases_search.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().
                            getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    submit();
                    return true;
                }
                return false;
            }
        });

        // Tapping the dim area hides the keyboard and closes the search panel.
        v_cases_diasou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) edt_cases_search.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                ll_cases_diasou.setVisibility(View.GONE);
            }
        });
        iv_cases_sou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_cases_diasou.setVisibility(View.VISIBLE);
            }
        });
        iv_cases_canlender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_cases_canlender.setVisibility(View.VISIBLE);
                // The first open fetches the current month's dates. Later months are fetched by
                // onMonthChanged.
                if (!isShown) {
                    getAnliDate(todday);
                }
                isShown = true;
            }
        });

        ll_cases_canlender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_cases_canlender.setVisibility(View.GONE);
            }
        });

        iv_cases_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.onPre();
            }
        });

        iv_cases_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.onNext();
            }
        });
        calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(Date date) {
                // Produces the same yyyy-MM form as todday, so the label and the request use one
                // format.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                String month = sdf.format(date);
                tv_cases_month.setText(month);
                getAnliDate(month);
            }
        });

        calendarView.setOnDateChangedListener(new OnDateChangedListener() {
            @Override
            public void onDateChanged(Date date) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String d = sdf.format(date);
                Log.e("11111", d);
                ll_cases_canlender.setVisibility(View.GONE);
                // The calendar's date is sent as a non-search filter with an empty keyword, and
                // the panel is closed first.
                filtAnli(false, "", d);
            }
        });
        tv_cases_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The year-month picker spans ten years either side of now. The chosen time
                // becomes a CalendarDay, and the calendar scrolls to that month.
                TimePickerDialog times = new TimePickerDialog.Builder()
                        .setCallBack(new OnDateSetListener() {
                            @Override
                            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                calendarView.scrollToMonth(CalendarDay.from(new Date(millseconds)));
                            }
                        })
                        .setCancelStringId("取消")
                        .setSureStringId("确定")
                        .setTitleStringId("请选择时间")
                        .setYearText("年")
                        .setMonthText("月")
                        .setDayText("日")
                        .setHourText("时")
                        .setMinuteText("分")
                        .setCyclic(false)
                        .setMinMillseconds(System.currentTimeMillis() - tenYears)
                        .setMaxMillseconds(System.currentTimeMillis() + tenYears)
                        .setCurrentMillseconds(System.currentTimeMillis())
                        .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                        .setType(Type.YEAR_MONTH)
                        .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                        .setWheelItemTextSelectorColor(getResources().getColor(R.color.title_blue))
                        .setWheelItemTextSize(12)
                        .build();
                times.show(getFragmentManager(), "time");
            }
        });
}

    @Override
    protected void initData() {
        // Passing this fragment makes its onSuccess receive the responses, keyed by request code.
        mHMCommonDao = new HMCommonDao(getActivity(), this);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        today = sdf.format(new Date());
        SimpleDateFormat mosdf = new SimpleDateFormat("yyyy-MM");
        todday = mosdf.format(new Date());
        tv_cases_month.setText(todday);
        list = new ArrayList<>();
        // The adapter copies this empty list, so until the first setData it shows nothing.
        adapter = new CasesAdapter(getActivity(), list);
        rcv_cases.setAdapter(adapter);
        rcv_cases.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setOnItemClickListener(new CommitAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("chatType", 2);
                // The position indexes list, which is the adapter's data once onSuccess has called
                // setData(list).
                intent.putExtra("current_group_Id", list.get(position).getHx_id());
                intent.putExtra("current_group_Name", list.get(position).getName());
                intent.putExtra("isCases", "ture");
                getActivity().startActivity(intent);
            }
        });
        // Must come after the DAO is created, because getWeekDay ends by calling postData.
        getWeekDay();

    }

    private void getWeekDay() {
        mDay = new String[7];
        mDDay = new String[7];
        Calendar calendar = Calendar.getInstance();
        // Moves the calendar back to this week's Sunday, which suits mWeek's Sunday-first order.
        // For example, a Wednesday steps back three days and a Sunday does not move.
        setToFirstDay(calendar);
        for (int i = 0; i < mWeek.length; i++) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat ddFormat = new SimpleDateFormat("dd");
            System.out.println(dateFormat.format(calendar.getTime()));
            mDay[i] = dateFormat.format(calendar.getTime());
            mDDay[i] = ddFormat.format(calendar.getTime());
            // Calendar.add carries over into the month and year, so a week that crosses a month
            // end still gets consecutive dates.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }


        // mDDay labels the cells; mDay's full dates are matched against the server's "anli" dates
        // for the dots.
        cadapter = new CasesCalenderAdapter(mWeek, mDDay, mDay, listca, getActivity());
        rcv_canender.setAdapter(cadapter);
        rcv_canender.setLayoutManager(new GridLayoutManager(getActivity(), 7));
        cadapter.setOnItemClickListener(new CasesCalenderAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Highlights the tapped cell, then filters by that cell's full date.
                cadapter.setPosition(position);
                filtAnli(false, "", mDay[position]);

            }
        });
        postData();
    }

    private void postData() {
        //  获取一周的植入和未植入
        mHMCommonDao.zhiRuAndNotCount(HttpConfig.CODE_DOCTER, SharedPrefUtil.getUserID(), mDay[0]);
        //  全部数据
        mHMCommonDao.getFiltrateanliStatus(HttpConfig.CODE_DOCTER, SharedPrefUtil.getUserID(), 1);

    }

    /**
     * The DAO takes the date before the keyword, which is the reverse of this method's parameter
     * order.
     */
    private void filtAnli(boolean isSearch, String keyword, String date) {
        mHMCommonDao.filtrateAnLi(HttpConfig.CODE_DOCTER, SharedPrefUtil.getUserID(), isSearch, date, keyword, page);
    }

    private void getAnliDate(String date) {
        mHMCommonDao.anLiDate(HttpConfig.CODE_DOCTER, SharedPrefUtil.getUserID(), date);
    }

    private static void setToFirstDay(Calendar calendar) {
        while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            calendar.add(Calendar.DATE, -1);
        }

    }

    private void submit() {
        //  搜索

        String search = edt_cases_search.getText().toString().trim();
        // The text is trimmed first, so input made only of spaces counts as empty and sends no
        // request.
        if (TextUtils.isEmpty(search)) {
            Toast.makeText(getContext(), "搜索内容不能为空", Toast.LENGTH_SHORT).show();
        } else {
            ll_cases_diasou.setVisibility(View.GONE);
            ll_cases_canlender.setVisibility(View.GONE);
            ll_cases_zhiru.setVisibility(View.GONE);
            // A search sends the keyword with today's date. The count panel is hidden along with
            // the search and calendar panels.
            filtAnli(true, search, today);
        }
    }

    /**
     * Returns true when it closed a panel, so the caller can treat the back press as handled.
     * isShown is false when the view or any ancestor is not visible.
     */
    public boolean back() {
        boolean isS = false;
        if (ll_cases_diasou.isShown()) {
            isS = true;
            ll_cases_diasou.setVisibility(View.GONE);
        }
        if (ll_cases_canlender.isShown()) {
            isS = true;
            ll_cases_canlender.setVisibility(View.GONE);
        }
        return isS;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The data is fetched again each time the fragment is shown. Every count response replaces
        // listca.
        if (!hidden) {
            postData();
        }
    }

    @Override
    public void onClick(View view) {
        // The first count panel asks for status 1 and the second for status 2, each through the
        // same status-filter request.
        switch (view.getId()) {
            case R.id.ll_cases_zhiru_num:
                mHMCommonDao.getFiltrateanliStatus(HttpConfig.CODE_DOCTER, SharedPrefUtil.getUserID(), 1);
                break;
            case R.id.ll_cases_weizhiru_num:
                mHMCommonDao.getFiltrateanliStatus(HttpConfig.CODE_DOCTER, SharedPrefUtil.getUserID(), 2);
                break;
        }
    }
}
