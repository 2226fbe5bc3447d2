/*
 * Creates or edits either a top-level category or a subcategory, each with a name and an icon,
 * inside a whole category tree passed in by the caller. onCreate reads the tree, the mode and two
 * indexes from the launching intent, and initViews fills the form for that mode. onClick either
 * opens an icon picker or validates the form, edits the tree in place and returns it. The picker's
 * answer arrives in onActivityResult, which stores the chosen URL that the create modes require;
 * the result code sent back (2002, 2003 or 2004) tells the caller which kind of change was made.
 */
package com.brabeno.app.activity.Administrator.business;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.SchoolDyCreateBean;
import com.brabeno.app.model.SchoolViewBean;
import com.brabeno.app.util.ToastUtil;

/**
 * @ClassName: SchoolDaoYouDialog
 * @Description: 创建大类小类的时候弹出设置小类的dialog
 *
 */
public class SchoolDaoYouDialog extends NormalActivity implements
        View.OnClickListener {

    @Bind(R.id.school_daoyou_bigname)
    TextView schoolDaoyouBigname;
    @Bind(R.id.school_daoyou_bigname_layout)
    LinearLayout schoolDaoyouBignameLayout;
    @Bind(R.id.school_daoyou_name)
    TextView schoolDaoyouName;
    @Bind(R.id.school_daoyou_name_content)
    EditText schoolDaoyouNameContent;
    @Bind(R.id.school_daoyou_icon)
    ImageView schoolDaoyouIcon;
    @Bind(R.id.school_daoyou_commit)
    Button schoolDaoyouCommit;
    @Bind(R.id.school_daoyou_dialog)
    LinearLayout schoolDaoyouDialog;

    /**
     * Any value outside 0 to 3 leaves the form as laid out and makes the commit button do nothing.
     */
    private int type = 0;//默认创建大类    1:创建小类    2:修改大类   3:修改小类
    /**
     * Index of the category in schoolViewBean.getBody(); rightPosition indexes that category's
     * subList. Both start at -1, but onCreate replaces them with the intent value, or 0 when the
     * caller leaves it out.
     */
    private int position = -1;
    private int rightPosition = -1;
    private String msg;
    /**
     * URL of the icon returned by the picker; it stays empty until one comes back, and both create
     * modes refuse to commit while it is empty.
     */
    private String url = "";
    /**
     * The whole category tree from the caller; each commit changes it in place and sends it back
     * under the same key.
     */
    private SchoolViewBean schoolViewBean;
    private SchoolViewBean.BodyBean bodyBean;
    private SchoolViewBean.BodyBean.SubListBean subListBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_school_daoyou_set_layout);
        ButterKnife.bind(this);
        schoolViewBean = (SchoolViewBean) getIntent().getExtras().getSerializable("schoolViewBean");
        subListBean = (SchoolViewBean.BodyBean.SubListBean) getIntent().getExtras().getSerializable("subListBean");
        msg = getIntent().getStringExtra("msg");
        // type decides both the form setup in initViews and the commit branch in onClick, so it
        // has to be read before initViews runs.
        type = getIntent().getIntExtra("type", 0);
        position = getIntent().getIntExtra("position", 0);
        rightPosition = getIntent().getIntExtra("rightPosition", 0);
        initViews();
    }

    private void initViews() {
        schoolDaoyouIcon.setOnClickListener(this);
        schoolDaoyouCommit.setOnClickListener(this);

        // Create subcategory: shows the parent category's name in the header row and relabels the
        // name field. The input stays empty because the entry is new.
        if (type == 1) {
            if (schoolViewBean != null && schoolViewBean.getBody() != null && schoolViewBean.getBody().get(position) != null) {
                schoolDaoyouBignameLayout.setVisibility(View.VISIBLE);
                schoolDaoyouBigname.setText(schoolViewBean.getBody().get(position).getName());
                schoolDaoyouName.setText("小类名称");
                schoolDaoyouNameContent.setHint("请输入10个以内汉字,不能为空");
            }
        } else if (type == 2) {
            if (schoolViewBean != null && schoolViewBean.getBody() != null && schoolViewBean.getBody().get(position) != null) {
                SchoolViewBean.BodyBean bean = schoolViewBean.getBody().get(position);
                if (bean != null) {
                    if (!TextUtils.isEmpty(bean.getName()))
                        schoolDaoyouNameContent.setText(bean.getName());
                    if (!TextUtils.isEmpty(bean.getIcon()))
                        ImageLoader.getInstance().displayImage(bean.getIcon(), schoolDaoyouIcon, App.getImageLoaderDisplayOpition());
                }
            }
        } else if (type == 3) {
            if (schoolViewBean != null && schoolViewBean.getBody() != null && schoolViewBean.getBody().get(position) != null) {
                schoolDaoyouBignameLayout.setVisibility(View.VISIBLE);
                schoolDaoyouName.setText("小类名称");
                SchoolViewBean.BodyBean bean = schoolViewBean.getBody().get(position);
                if (bean != null) {
                    if (!TextUtils.isEmpty(bean.getName()))
                        schoolDaoyouBigname.setText(bean.getName());
                    SchoolViewBean.BodyBean.SubListBean subListBean = bean.getSubList().get(rightPosition);
                    if (subListBean != null) {
                        if (!TextUtils.isEmpty(subListBean.getName()))
                            schoolDaoyouNameContent.setText(subListBean.getName());
                        if (!TextUtils.isEmpty(subListBean.getIcon()))
                            ImageLoader.getInstance().displayImage(subListBean.getIcon(), schoolDaoyouIcon, App.getImageLoaderDisplayOpition());
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The picker's answer comes back through onActivityResult under request code 2001.
        if (v == schoolDaoyouIcon) {
            startActivityForResult(new Intent(SchoolDaoYouDialog.this, SelectSchoolDaoyouIconActivity.class), 2001);
        }

        if (v == schoolDaoyouCommit) {
            // The text is trimmed, so input of only spaces counts as empty. In both create modes
            // an empty name makes the tap do nothing and shows no message.
            String name = schoolDaoyouNameContent.getText().toString().trim();
            if (type == 0) {//添加大类
                if (!TextUtils.isEmpty(name)) {
                    // A value above 8 from getWordCount rejects the name and leaves the dialog
                    // open.
                    if (getWordCount(name) > 8) {
                        showCustomToast("大类名称不能超过4个字");
                    } else {
                        SchoolViewBean.BodyBean subListBean = new SchoolViewBean.BodyBean();
                        subListBean.setName(name);
                        // The icon check runs after the entry is built but before it is added to
                        // the tree, so a missing icon leaves the tree unchanged.
                        if (!TextUtils.isEmpty(url)) {
                            subListBean.setIcon(url);
                        } else {
                            ToastUtil.showS(this, "请设置图标");
                            return;
                        }
                        if (schoolViewBean != null && schoolViewBean.getBody() != null) {
                            schoolViewBean.getBody().add(subListBean);
                        }
                        // Besides the updated tree, the caller gets a separate bean holding only
                        // the new name and icon, plus the position and url extras.
                        SchoolDyCreateBean dyCreateBean = new SchoolDyCreateBean();
                        dyCreateBean.setName(name);
                        dyCreateBean.setIcon(url);
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("schoolViewBean", schoolViewBean);
                        bundle.putSerializable("schoolDyCreateBean", dyCreateBean);
                        // The new entry was appended last, so its index is size() - 1. With three
                        // existing categories the caller receives position 3. Without
                        // schoolViewBean the new entry is the first, position 0.
                        intent.putExtra("position", schoolViewBean != null && schoolViewBean.getBody() != null ? schoolViewBean.getBody().size() - 1 : 0);
                        intent.putExtra("url", url);
                        intent.putExtras(bundle);
                        setResult(2002, intent);
                        finish();
                    }
                }
            } else if (type == 1) {//添加小类
                if (!TextUtils.isEmpty(name)) {
                    SchoolViewBean.BodyBean.SubListBean subListBean = new SchoolViewBean.BodyBean.SubListBean();
                    subListBean.setName(name);
                    // As in the category case, a missing icon aborts before the tree is touched.
                    if (!TextUtils.isEmpty(url)) {
                        subListBean.setIcon(url);
                    } else {
                        ToastUtil.showS(this, "请设置图标");
                        return;
                    }
                    // The new subcategory is appended to the subList of the category at position.
                    // The returned position names that parent, not the new child.
                    if (schoolViewBean != null && schoolViewBean.getBody() != null) {
                        if (schoolViewBean.getBody().get(position)!=null && schoolViewBean.getBody().get(position).getSubList() != null)
                            schoolViewBean.getBody().get(position).getSubList().add(subListBean);
                    }
                    SchoolDyCreateBean dyCreateBean = new SchoolDyCreateBean();
                    dyCreateBean.setName(name);
                    dyCreateBean.setIcon(url);
                    // parentId links the new subcategory to the id of its parent category.
                    dyCreateBean.setParentId(schoolViewBean.getBody().get(position).getId());
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("schoolViewBean", schoolViewBean);
                    bundle.putSerializable("schoolDyCreateBean", dyCreateBean);
                    intent.putExtras(bundle);
                    intent.putExtra("position", position);
                    intent.putExtra("url", url);
                    setResult(2002, intent);
                    finish();
                }
            } else if (type == 2) { //修改大类
                // Edit category: a blank name keeps the old name, and an empty url keeps the old
                // icon. The commit is refused only when there is neither a newly picked icon nor
                // an existing one.
                if (schoolViewBean != null && schoolViewBean.getBody() != null && schoolViewBean.getBody().get(position) != null) {
                    SchoolViewBean.BodyBean bean = schoolViewBean.getBody().get(position);
                    if (!TextUtils.isEmpty(name)) {
                        bean.setName(name);
                    }
                    if (!TextUtils.isEmpty(url)) {
                        bean.setIcon(url);
                    } else {
                        if (TextUtils.isEmpty(bean.getIcon())) {
                            ToastUtil.showS(this, "请设置图标");
                            return;
                        }
                    }
                    // Result code 2003 carries the edited tree and its position but no create
                    // bean, because the entry already exists.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("schoolViewBean", schoolViewBean);
                    intent.putExtra("position", position);
                    intent.putExtras(bundle);
                    setResult(2003, intent);
                    finish();

                }
            } else if (type == 3) { //修改小类
                if (schoolViewBean != null && schoolViewBean.getBody() != null && schoolViewBean.getBody().get(position) != null) {
                    SchoolViewBean.BodyBean bean = schoolViewBean.getBody().get(position);
                    if (bean != null) {
                        // Same rules as the category edit, applied to the subcategory at
                        // rightPosition.
                        SchoolViewBean.BodyBean.SubListBean subListBean = bean.getSubList().get(rightPosition);
                        if (!TextUtils.isEmpty(name)) {
                            subListBean.setName(name);
                        }
                        if (!TextUtils.isEmpty(url)) {
                            subListBean.setIcon(url);
                        } else {
                            if (TextUtils.isEmpty(subListBean.getIcon())) {
                                ToastUtil.showS(this, "请设置图标");
                                return;
                            }
                        }

                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("schoolViewBean", schoolViewBean);
                        // Result code 2004 returns both indexes so the caller can locate the
                        // edited subcategory.
                        intent.putExtra("position", position);
                        intent.putExtra("rightPosition", rightPosition);
                        intent.putExtras(bundle);
                        setResult(2004, intent);
                        finish();
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker result with code 2002 is accepted; any other code keeps the previous url.
        if (requestCode == 2001 && resultCode == 2002) {
            url = data.getStringExtra("url");
            reFreshView();
        }

    }

    private void reFreshView() {
        // An empty or missing URL leaves the current image in place.
        if (!TextUtils.isEmpty(url))
            ImageLoader.getInstance().displayImage(url, schoolDaoyouIcon, App.getImageLoaderDisplayOpition());
    }

}
