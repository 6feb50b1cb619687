/*
 * Builds and shows picker dialogs and reports the user's choice to a DataCallback along with the
 * caller's requestCode. A numeric type picks the dialog: 4 is year-month, 5 a single list of
 * strings, 6 province-city-area and 7 year-month-day. Each static create method constructs an
 * instance, whose constructor builds the picker in initPicker, and then calls showPicker for the
 * same type. The city picker differs: its data is parsed from an asset on a background thread, and
 * the Handler brings control back to its own thread to build and show the dialog. As a result,
 * showPicker(6) right after construction shows nothing.
 */
package com.syvevan.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvevan.callback.DataCallback;
import com.syvevan.model.Province;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.google.gson.Gson;
import com.iShangGang.iShangGang.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PickerUtils {
    /**
     * Built lazily for type 5 and kept so showPicker can show it again.
     */
    public OptionsPickerView optionsPicker;
    public OptionsPickerView cityPicker;
    /**
     * The three city lists are parallel: provinceNames[i] is a province, cityNames[i][j] its j-th
     * city, and areaNames[i][j][k] that city's k-th area. This is how the selected wheel indices
     * are turned back into names.
     */
    private ArrayList<String> provinceNames = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();
    public TimePickerView ymPicker;
    public TimePickerView ymdPicker;
    private Context context;
    /**
     * Returned with every result, so one DataCallback can tell several pickers apart.
     */
    private int requestCode;
    private DataCallback listener;
    /**
     * Only the five-argument constructor sets this, so type 5 must be created through
     * createOptionsPicker.
     */
    private List<String> optionList;

    /**
     * Fields are assigned before initPicker because the builders read context, listener,
     * requestCode and optionList.
     */
    private PickerUtils(Context context, DataCallback listener, int requestCode, int pickerType, List<String> optArray) {
        this.context = context;
        this.requestCode = requestCode;
        this.optionList = optArray;
        this.listener = listener;
        initPicker(pickerType);
    }
    private PickerUtils(Context context, DataCallback listener, int requestCode, int pickerType) {
        this.context = context;
        this.requestCode = requestCode;
        this.listener = listener;
        initPicker(pickerType);
    }

    /**
     * The choice arrives through onYearMonthPicked as a "yyyy-MM" string.
     */
    public static PickerUtils createYearMonthPicker(Context context, DataCallback listener, int requestCode) {
        PickerUtils pickerUtils = new PickerUtils(context, listener, requestCode, 4);
        pickerUtils.showPicker(4);
        return pickerUtils;
    }

    /**
     * Builds only once; later calls keep the existing dialog.
     */
    private void buildYearMonthPicker() {
        if (ymPicker == null) {

            //时间选择器
            Calendar selectedDate = Calendar.getInstance();
            // Calendar months are zero-based, so this preselects January 1 nine years back. With a
            // current year Y, the preselection is Y-9 and the range runs from January of Y-101 up
            // to now.
            selectedDate.set(selectedDate.get(Calendar.YEAR) - 9, 0, 1);
            Calendar startDate = Calendar.getInstance();
            startDate.set(startDate.get(Calendar.YEAR) - 101, 0, 1);
            // Now is the upper bound, so no future date can be chosen.
            Calendar endDate = Calendar.getInstance();
            //时间选择器
            ymPicker = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    // The "yyyy-MM" format drops the day of the picked date.
                    listener.onYearMonthPicked(requestCode, DateUtil.formatDate(date, "yyyy-MM"));
                }
            })
                    .setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .setLayoutRes(R.layout.pickerview_custom_ym, new CustomListener() {
                        @Override
                        public void customLayout(View v) {
                            ImageView ok = (ImageView) v.findViewById(R.id.picker_ok);
                            final ImageView cancel = (ImageView) v.findViewById(R.id.picker_close);
                            TextView title = (TextView) v.findViewById(R.id.picker_title);
                            title.setText(R.string.my_resume_date);
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Ok asks the picker for its current value via returnData;
                                    // close dismisses without reporting a choice.
                                    ymPicker.returnData();
                                }
                            });
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ymPicker.dismiss();
                                }
                            });

                        }
                    })
                    .setType(TimePickerView.Type.YEAR_MONTH)
                    .setDividerColor(-1710619)
                    .setContentSize(18)
                    .build();
        }
    }
    /**
     * The result arrives through onCityPicked as three names. Nothing is visible until the asset
     * has been parsed.
     */
    public static PickerUtils createCityPicker(Context context, DataCallback listener, int requestCode) {
        PickerUtils pickerUtils = new PickerUtils(context, listener, requestCode, 6);
        pickerUtils.showPicker(6);
        return pickerUtils;
    }

    /**
     * Same range and preselection as the year-month picker, and it reuses that layout, but it
     * reports the full Date through onDatePicked and sets no title.
     */
    private void buildYearMonthDayPicker() {
        if (ymdPicker == null) {

            //时间选择器
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.set(selectedDate.get(Calendar.YEAR) - 9, 0, 1);
            Calendar startDate = Calendar.getInstance();
            startDate.set(startDate.get(Calendar.YEAR) - 101, 0, 1);
            Calendar endDate = Calendar.getInstance();
            //时间选择器
            ymdPicker = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    listener.onDatePicked(requestCode, date);
                }
            })
                    .setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .setLayoutRes(R.layout.pickerview_custom_ym, new CustomListener() {
                        @Override
                        public void customLayout(View v) {
                            final ImageView ok = (ImageView) v.findViewById(R.id.picker_ok);
                            final ImageView cancel = (ImageView) v.findViewById(R.id.picker_close);
                            final TextView title = (TextView) v.findViewById(R.id.picker_title);
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ymdPicker.returnData();
                                }
                            });
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ymdPicker.dismiss();
                                }
                            });
                        }
                    })
                    .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                    .setDividerColor(-1710619)
                    .setContentSize(18)
                    .build();
        }
    }

    /**
     * Type 6 is not built here: message 1 starts the background loader instead. The handler field
     * is already set, because instance field initializers run before any constructor body,
     * wherever the field is declared.
     */
    private void initPicker(int pickerType) {
        switch (pickerType) {
            case 4:
                buildYearMonthPicker();
                break;
            case 5:
                buildOptionsPicker();
                break;
            case 6:
                handler.sendEmptyMessage(1);
                break;
            case 7:
                buildYearMonthDayPicker();
                break;
            default:
                break;
        }
    }

    public static PickerUtils createYearMonthDayPicker(Context context, DataCallback listener, int requestCode) {
        PickerUtils pickerUtils = new PickerUtils(context, listener, requestCode, 7);
        pickerUtils.showPicker(7);
        return pickerUtils;
    }

    /**
     * optArray must not be null, since buildOptionsPicker reads its size.
     */
    public static PickerUtils createOptionsPicker(Context context, DataCallback listener, List<String> optArray, int requestCode) {
        PickerUtils pickerUtils = new PickerUtils(context, listener, requestCode, 5, optArray);
        pickerUtils.showPicker(5);
        return pickerUtils;
    }

    private void buildOptionsPicker() {
        if (optionsPicker == null) {
            // Opens with the middle item selected: optionList.size() / 2, e.g. index 2 for 5 items
            // and also index 2 for 4.
            optionsPicker = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // For a single list only options1 matters: it is the index into optionList.
                    listener.onOptionPicked(requestCode, options1, option2, options3);
                }
            }).setSelectOptions(optionList.size() / 2)
                    .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                        @Override
                        public void customLayout(View v) {
                            final ImageView cancel = (ImageView) v.findViewById(R.id.picker_close);
                            ImageView ok = (ImageView) v.findViewById(R.id.picker_ok);
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    optionsPicker.returnData();
                                }
                            });
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    optionsPicker.dismiss();
                                }
                            });

                        }
                    })
                    .setDividerColor(-1710619)
                    .build();

            if (optionList != null)
                optionsPicker.setPicker(optionList);
        }
    }

    /**
     * Runs on the loader thread. It fills the three parallel lists from the "province" asset, then
     * posts message 2 so the dialog is built on the handler's thread rather than here.
     */
    private void initJsonData() {//解析数据
        // Skips parsing when the lists are already filled.
        if (areaNames.size() == 0) {
            AssetReader asset = new AssetReader();
            String jsonData = asset.readAsset(context, "province");//获取assets目录下的json文件数据
            List<Province> provinces = parseProvinces(jsonData);

            for (Province province : provinces) {
                provinceNames.add(province.name);
            }


            /**
             * 添加城市数据
             */
            for (int i = 0; i < provinces.size(); i++) {//遍历省份,添加城市数据列表
                ArrayList<String> provinceCities = new ArrayList<>();
                ArrayList<ArrayList<String>> provinceAreas = new ArrayList<>();
                for (int j = 0; j < provinces.get(i).cities.size(); j++) {//遍历该省份的所有城市,添加区县数据列表
                    provinceCities.add(provinces.get(i).cities.get(j).name);
                    ArrayList<String> cityAreas = new ArrayList<>();
                    // A city without areas still gets one empty entry, so the third wheel always
                    // has index 0 and the selection callback can always read
                    // areaNames[i][j].get(0).
                    if (provinces.get(i).cities.get(j).areaList == null || provinces.get(i).cities.get(j).areaList.size() == 0) {
                        cityAreas.add("");//添加无区县的城市区县数据列表
                    } else {
                        for (int k = 0; k < provinces.get(i).cities.get(j).areaList.size(); k++) {//遍历该城市的所有区县
                            String areaName = provinces.get(i).cities.get(j).areaList.get(k).name;
                            cityAreas.add(areaName);//添加区县数据到该城市区县数据列表
                        }
                    }
                    provinceAreas.add(cityAreas);
                }
                cityNames.add(provinceCities);
                areaNames.add(provinceAreas);
            }

            Logger.log("initJsonData");
        }
        // Also sent when parsing failed, in which case the dialog shows whatever provinces were
        // parsed, possibly none.
        handler.sendEmptyMessage(2);
    }


    /**
     * Any failure, including a null or malformed asset or a non-object element, is logged, message
     * 3 is posted, and the provinces parsed so far are returned.
     */
    public ArrayList<Province> parseProvinces(String jsonData) {
        ArrayList<Province> retList = new ArrayList<Province>();
        try {
            JSONArray provinceList = new JSONArray(jsonData);
            Gson gson = new Gson();
            for (int i = 0; i < provinceList.length(); i++) {
                JSONObject provinceObj = provinceList.optJSONObject(i);
                Province province = gson.fromJson(provinceObj.toString(), Province.class);
                retList.add(province);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(3);
        }
        return retList;
    }

    /**
     * Guards message 1 so at most one loader thread starts per instance.
     */
    private Thread initThread;
    /**
     * Created on the thread that constructs PickerUtils, which must have a Looper. handleMessage
     * runs there, keeping dialog work off the loader thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    if (initThread == null) {
                        initThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                            }
                        });
                        initThread.start();
                    }
                    break;
                case 2:
                    PickerUtils.this.showCityPicker();

                    break;
                case 3:
                    Logger.log("PickerUtils: to json fail");
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Builds and shows the dialog only the first time; after that, showPicker(6) re-shows it.
     */
    private void showCityPicker() {
        if (cityPicker == null) {
            //返回的分别是三个级别的选中位置
            cityPicker = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // The three wheel indices map back to names through the parallel lists. An
                    // area of "" means the city had none.
                    listener.onCityPicked(requestCode, provinceNames.get(options1), cityNames.get(options1).get(option2), areaNames.get(options1).get(option2).get(options3));
                }
            }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    LinearLayout chooseLayout = (LinearLayout) v.findViewById(R.id.picker_city_choose_layout);
                    final ImageView cancel = (ImageView) v.findViewById(R.id.picker_close);
                    ImageView ok = (ImageView) v.findViewById(R.id.picker_ok);
                    // The options layout is shared with the single-list picker; only the city
                    // picker makes this row visible.
                    chooseLayout.setVisibility(View.VISIBLE);
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cityPicker.returnData();
                        }
                    });

                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cityPicker.dismiss();
                        }
                    });
                }
            }).setDividerColor(-1710619).build();
            cityPicker.setPicker(provinceNames, cityNames, areaNames);
            cityPicker.show();
        }
    }

    /**
     * Does nothing for a type whose dialog has not been built yet, and ignores unknown types.
     */
    public void showPicker(int pickerType) {
        switch (pickerType) {
            case 5:
                if (optionsPicker != null) {
                    optionsPicker.show();
                }
                break;
            case 4:
                if (ymPicker != null) {
                    ymPicker.show();
                }
                break;
            case 6:
                if (cityPicker != null) {
                    cityPicker.show();
                }
                break;
            case 7:
                if (ymdPicker != null) {
                    ymdPicker.show();
                }
                break;
            default:
                break;
        }
    }
}
