/*
 * Connects FindingPeopleDIYActivity's fields to the views of its layout and sends their clicks to
 * the activity. bind looks up each view by its R.id through finder, casts it into the matching
 * field of target, and for fifty of the sixty-eight views attaches a debouncing listener that
 * calls target.onClick. The fields are tvTab1 to tvTab4, listView, four condition layouts, rgType,
 * four parallel groups of fourteen fields numbered 1 to 4, and diyResetTopBtn with
 * diySearchTopBtn. unbind is meant to follow bind and sets every one of those fields back to null.
 */
package com.brabeno.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * Binds the annotated views of FindingPeopleDIYActivity and routes the @OnClick views to onClick.
 */
public class FindingPeopleDIYActivity$$ViewBinder<T extends FindingPeopleDIYActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the bindings in source order. findRequiredView throws when an id is missing from the
   * layout, and castView throws when the view does not fit the field's type. Either one stops bind
   * midway, leaving earlier fields set and later ones null, and the description string names the
   * field in the error.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each view that gets a click listener, so one lookup serves both the field and
    // setOnClickListener.
    View view;
    // finder hides where the lookup happens, so the same code serves whatever source
    // ButterKnife.bind was given; the type of the cast comes from the declared type of tvTab1 in
    // the activity.
    target.tvTab1 = finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1'"), R.id.tv_tab_1, "field 'tvTab1'");
    target.tvTab2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2'"), R.id.tv_tab_2, "field 'tvTab2'");
    target.tvTab3 = finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_3, "field 'tvTab3'"), R.id.tv_tab_3, "field 'tvTab3'");
    target.tvTab4 = finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_4, "field 'tvTab4'"), R.id.tv_tab_4, "field 'tvTab4'");
    // listView, the condition layouts, rgType, the nickname fields and the major fields get no
    // listener here; a listener follows only where the description names method 'onClick'.
    target.listView = finder.castView((View) finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
    // conditionLay1 to conditionLay4 share their numbering with tvTab1 to tvTab4 and with the four
    // field groups below, but bind sets no link between them.
    target.conditionLay1 = finder.castView((View) finder.findRequiredView(source, R.id.condition_lay1, "field 'conditionLay1'"), R.id.condition_lay1, "field 'conditionLay1'");
    target.conditionLay2 = finder.castView((View) finder.findRequiredView(source, R.id.condition_lay2, "field 'conditionLay2'"), R.id.condition_lay2, "field 'conditionLay2'");
    target.conditionLay3 = finder.castView((View) finder.findRequiredView(source, R.id.condition_lay3, "field 'conditionLay3'"), R.id.condition_lay3, "field 'conditionLay3'");
    target.conditionLay4 = finder.castView((View) finder.findRequiredView(source, R.id.condition_lay4, "field 'conditionLay4'"), R.id.condition_lay4, "field 'conditionLay4'");
    // rgType is only assigned; this class binds no selection handling for it.
    target.rgType = finder.castView((View) finder.findRequiredView(source, R.id.rg_type, "field 'rgType'"), R.id.rg_type, "field 'rgType'");
    // First of four groups with the same fourteen fields. In each group the nickname and major
    // views are plain fields, and the other twelve are wired to onClick.
    target.etNickname1 = finder.castView((View) finder.findRequiredView(source, R.id.et_nickname1, "field 'etNickname1'"), R.id.et_nickname1, "field 'etNickname1'");
    // Because the description names both the field and the method, a missing-view error points at
    // onClick as well.
    view = (View) finder.findRequiredView(source, R.id.tv_sex1, "field 'tvSex1' and method 'onClick'");
    // castView is given the view already found, so there is no second lookup.
    target.tvSex1 = finder.castView(view, R.id.tv_sex1, "field 'tvSex1'");
    // DebouncingOnClickListener keeps one enabled flag shared by all its instances and turns it
    // back on in a posted task. A second tap on any of the fifty wired views before that task runs
    // is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // doClick runs only for clicks that pass the debounce; the listener's own onClick handles
      // the flag.
      @Override
      public void doClick(View p0) {
        // Every listener hands the clicked view to the same target.onClick, so that method
        // receives all fifty sources and can tell them apart only by the view it is given.
        target.onClick(p0);
      }
    });
    // Each wired view gets its own anonymous listener instance, though all of them make the same
    // call.
    view = (View) finder.findRequiredView(source, R.id.tv_college1, "field 'tvCollege1' and method 'onClick'");
    target.tvCollege1 = finder.castView(view, R.id.tv_college1, "field 'tvCollege1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_nation1, "field 'tvNation1' and method 'onClick'");
    target.tvNation1 = finder.castView(view, R.id.tv_nation1, "field 'tvNation1'");
    // If bind runs again on the same views, setOnClickListener replaces the listener from the
    // earlier call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_age1, "field 'tvAge1' and method 'onClick'");
    target.tvAge1 = finder.castView(view, R.id.tv_age1, "field 'tvAge1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_emotion1, "field 'tvEmotion1' and method 'onClick'");
    target.tvEmotion1 = finder.castView(view, R.id.tv_emotion1, "field 'tvEmotion1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Within each group the wired views come in the same order: sex, college, nation, age,
    // emotion, hobby, constellation, height and bloodtype, then hometown, place and distance after
    // the major field.
    view = (View) finder.findRequiredView(source, R.id.tv_hobby1, "field 'tvHobby1' and method 'onClick'");
    target.tvHobby1 = finder.castView(view, R.id.tv_hobby1, "field 'tvHobby1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_constellation1, "field 'tvConstellation1' and method 'onClick'");
    target.tvConstellation1 = finder.castView(view, R.id.tv_constellation1, "field 'tvConstellation1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_height1, "field 'tvHeight1' and method 'onClick'");
    target.tvHeight1 = finder.castView(view, R.id.tv_height1, "field 'tvHeight1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_bloodtype1, "field 'tvBloodtype1' and method 'onClick'");
    target.tvBloodtype1 = finder.castView(view, R.id.tv_bloodtype1, "field 'tvBloodtype1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvMajor1 is bound without a listener, unlike the views around it, so a tap on it does not
    // reach onClick through this binder.
    target.tvMajor1 = finder.castView((View) finder.findRequiredView(source, R.id.tv_major1, "field 'tvMajor1'"), R.id.tv_major1, "field 'tvMajor1'");
    // Hometown, place and distance close the group, each wired like the views before the major
    // field.
    view = (View) finder.findRequiredView(source, R.id.tv_hometown1, "field 'tvHometown1' and method 'onClick'");
    target.tvHometown1 = finder.castView(view, R.id.tv_hometown1, "field 'tvHometown1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_place1, "field 'tvPlace1' and method 'onClick'");
    target.tvPlace1 = finder.castView(view, R.id.tv_place1, "field 'tvPlace1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_distance1, "field 'tvDistance1' and method 'onClick'");
    target.tvDistance1 = finder.castView(view, R.id.tv_distance1, "field 'tvDistance1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Group 2 repeats group 1 with suffix 2 and ids ending in 2. A view found under the wrong id
    // would still cast if its type fits, so only these lines tie each id to its field.
    target.etNickname2 = finder.castView((View) finder.findRequiredView(source, R.id.et_nickname2, "field 'etNickname2'"), R.id.et_nickname2, "field 'etNickname2'");
    // A click on tvSex2 reaches onClick exactly like one on tvSex1; only the view passed in
    // differs.
    view = (View) finder.findRequiredView(source, R.id.tv_sex2, "field 'tvSex2' and method 'onClick'");
    target.tvSex2 = finder.castView(view, R.id.tv_sex2, "field 'tvSex2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_college2, "field 'tvCollege2' and method 'onClick'");
    target.tvCollege2 = finder.castView(view, R.id.tv_college2, "field 'tvCollege2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_nation2, "field 'tvNation2' and method 'onClick'");
    target.tvNation2 = finder.castView(view, R.id.tv_nation2, "field 'tvNation2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_age2, "field 'tvAge2' and method 'onClick'");
    target.tvAge2 = finder.castView(view, R.id.tv_age2, "field 'tvAge2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_emotion2, "field 'tvEmotion2' and method 'onClick'");
    target.tvEmotion2 = finder.castView(view, R.id.tv_emotion2, "field 'tvEmotion2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_hobby2, "field 'tvHobby2' and method 'onClick'");
    target.tvHobby2 = finder.castView(view, R.id.tv_hobby2, "field 'tvHobby2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_constellation2, "field 'tvConstellation2' and method 'onClick'");
    target.tvConstellation2 = finder.castView(view, R.id.tv_constellation2, "field 'tvConstellation2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_height2, "field 'tvHeight2' and method 'onClick'");
    target.tvHeight2 = finder.castView(view, R.id.tv_height2, "field 'tvHeight2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_bloodtype2, "field 'tvBloodtype2' and method 'onClick'");
    target.tvBloodtype2 = finder.castView(view, R.id.tv_bloodtype2, "field 'tvBloodtype2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // As in group 1, the major view of group 2 gets no listener.
    target.tvMajor2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_major2, "field 'tvMajor2'"), R.id.tv_major2, "field 'tvMajor2'");
    view = (View) finder.findRequiredView(source, R.id.tv_hometown2, "field 'tvHometown2' and method 'onClick'");
    target.tvHometown2 = finder.castView(view, R.id.tv_hometown2, "field 'tvHometown2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_place2, "field 'tvPlace2' and method 'onClick'");
    target.tvPlace2 = finder.castView(view, R.id.tv_place2, "field 'tvPlace2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_distance2, "field 'tvDistance2' and method 'onClick'");
    target.tvDistance2 = finder.castView(view, R.id.tv_distance2, "field 'tvDistance2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Group 3 follows the same pattern with suffix 3, except for its major field.
    target.etNickname3 = finder.castView((View) finder.findRequiredView(source, R.id.et_nickname3, "field 'etNickname3'"), R.id.et_nickname3, "field 'etNickname3'");
    view = (View) finder.findRequiredView(source, R.id.tv_sex3, "field 'tvSex3' and method 'onClick'");
    target.tvSex3 = finder.castView(view, R.id.tv_sex3, "field 'tvSex3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_college3, "field 'tvCollege3' and method 'onClick'");
    target.tvCollege3 = finder.castView(view, R.id.tv_college3, "field 'tvCollege3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_nation3, "field 'tvNation3' and method 'onClick'");
    target.tvNation3 = finder.castView(view, R.id.tv_nation3, "field 'tvNation3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_age3, "field 'tvAge3' and method 'onClick'");
    target.tvAge3 = finder.castView(view, R.id.tv_age3, "field 'tvAge3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_emotion3, "field 'tvEmotion3' and method 'onClick'");
    target.tvEmotion3 = finder.castView(view, R.id.tv_emotion3, "field 'tvEmotion3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_hobby3, "field 'tvHobby3' and method 'onClick'");
    target.tvHobby3 = finder.castView(view, R.id.tv_hobby3, "field 'tvHobby3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_constellation3, "field 'tvConstellation3' and method 'onClick'");
    target.tvConstellation3 = finder.castView(view, R.id.tv_constellation3, "field 'tvConstellation3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_height3, "field 'tvHeight3' and method 'onClick'");
    target.tvHeight3 = finder.castView(view, R.id.tv_height3, "field 'tvHeight3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_bloodtype3, "field 'tvBloodtype3' and method 'onClick'");
    target.tvBloodtype3 = finder.castView(view, R.id.tv_bloodtype3, "field 'tvBloodtype3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Group 3 binds etMajor3 to R.id.et_major3 where the other groups use tvMajorN. The cast
    // follows the declared type of etMajor3, and like the other major fields it gets no listener.
    target.etMajor3 = finder.castView((View) finder.findRequiredView(source, R.id.et_major3, "field 'etMajor3'"), R.id.et_major3, "field 'etMajor3'");
    view = (View) finder.findRequiredView(source, R.id.tv_hometown3, "field 'tvHometown3' and method 'onClick'");
    target.tvHometown3 = finder.castView(view, R.id.tv_hometown3, "field 'tvHometown3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_place3, "field 'tvPlace3' and method 'onClick'");
    target.tvPlace3 = finder.castView(view, R.id.tv_place3, "field 'tvPlace3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvDistance3 closes group 3, which has the same twelve wired views as the other groups; only
    // its major field differs.
    view = (View) finder.findRequiredView(source, R.id.tv_distance3, "field 'tvDistance3' and method 'onClick'");
    target.tvDistance3 = finder.castView(view, R.id.tv_distance3, "field 'tvDistance3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Group 4 repeats the tvMajor form of groups 1 and 2 with suffix 4.
    target.etNickname4 = finder.castView((View) finder.findRequiredView(source, R.id.et_nickname4, "field 'etNickname4'"), R.id.et_nickname4, "field 'etNickname4'");
    view = (View) finder.findRequiredView(source, R.id.tv_sex4, "field 'tvSex4' and method 'onClick'");
    target.tvSex4 = finder.castView(view, R.id.tv_sex4, "field 'tvSex4'");
    // Clicks are delivered on the main thread, so onClick runs there as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_college4, "field 'tvCollege4' and method 'onClick'");
    target.tvCollege4 = finder.castView(view, R.id.tv_college4, "field 'tvCollege4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_nation4, "field 'tvNation4' and method 'onClick'");
    target.tvNation4 = finder.castView(view, R.id.tv_nation4, "field 'tvNation4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_age4, "field 'tvAge4' and method 'onClick'");
    target.tvAge4 = finder.castView(view, R.id.tv_age4, "field 'tvAge4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_emotion4, "field 'tvEmotion4' and method 'onClick'");
    target.tvEmotion4 = finder.castView(view, R.id.tv_emotion4, "field 'tvEmotion4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_hobby4, "field 'tvHobby4' and method 'onClick'");
    target.tvHobby4 = finder.castView(view, R.id.tv_hobby4, "field 'tvHobby4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_constellation4, "field 'tvConstellation4' and method 'onClick'");
    target.tvConstellation4 = finder.castView(view, R.id.tv_constellation4, "field 'tvConstellation4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_height4, "field 'tvHeight4' and method 'onClick'");
    target.tvHeight4 = finder.castView(view, R.id.tv_height4, "field 'tvHeight4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_bloodtype4, "field 'tvBloodtype4' and method 'onClick'");
    target.tvBloodtype4 = finder.castView(view, R.id.tv_bloodtype4, "field 'tvBloodtype4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvMajor4 is again a plain field without a listener.
    target.tvMajor4 = finder.castView((View) finder.findRequiredView(source, R.id.tv_major4, "field 'tvMajor4'"), R.id.tv_major4, "field 'tvMajor4'");
    view = (View) finder.findRequiredView(source, R.id.tv_hometown4, "field 'tvHometown4' and method 'onClick'");
    target.tvHometown4 = finder.castView(view, R.id.tv_hometown4, "field 'tvHometown4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_place4, "field 'tvPlace4' and method 'onClick'");
    target.tvPlace4 = finder.castView(view, R.id.tv_place4, "field 'tvPlace4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvDistance4 is the last wired view of the four groups; the two top buttons after it bring
    // the wired total to fifty.
    view = (View) finder.findRequiredView(source, R.id.tv_distance4, "field 'tvDistance4' and method 'onClick'");
    target.tvDistance4 = finder.castView(view, R.id.tv_distance4, "field 'tvDistance4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // diyResetTopBtn and diySearchTopBtn stand outside the four groups, yet they share the same
    // onClick and the same debounce flag as every group view.
    view = (View) finder.findRequiredView(source, R.id.diy_reset_top_btn, "field 'diyResetTopBtn' and method 'onClick'");
    target.diyResetTopBtn = finder.castView(view, R.id.diy_reset_top_btn, "field 'diyResetTopBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last binding: if this lookup fails, every field above is already set and only
    // diySearchTopBtn stays null.
    view = (View) finder.findRequiredView(source, R.id.diy_search_top_btn, "field 'diySearchTopBtn' and method 'onClick'");
    target.diySearchTopBtn = finder.castView(view, R.id.diy_search_top_btn, "field 'diySearchTopBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the same sixty-eight fields that bind set, in the same order, so the activity stops
   * referring to the views. It removes no listener, so the views keep theirs, and those listeners
   * still reference target.
   */
  @Override
  public void unbind(T target) {
    // After this runs, every one of these fields reads as null until bind runs again.
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.tvTab3 = null;
    target.tvTab4 = null;
    // listView and the condition layouts are nulled like the rest, even though no listener was
    // attached to them.
    target.listView = null;
    target.conditionLay1 = null;
    target.conditionLay2 = null;
    target.conditionLay3 = null;
    target.conditionLay4 = null;
    target.rgType = null;
    // Each group's fields are cleared together, in the order bind assigned them.
    target.etNickname1 = null;
    target.tvSex1 = null;
    target.tvCollege1 = null;
    target.tvNation1 = null;
    target.tvAge1 = null;
    target.tvEmotion1 = null;
    target.tvHobby1 = null;
    target.tvConstellation1 = null;
    target.tvHeight1 = null;
    target.tvBloodtype1 = null;
    target.tvMajor1 = null;
    target.tvHometown1 = null;
    target.tvPlace1 = null;
    target.tvDistance1 = null;
    target.etNickname2 = null;
    target.tvSex2 = null;
    target.tvCollege2 = null;
    target.tvNation2 = null;
    target.tvAge2 = null;
    target.tvEmotion2 = null;
    target.tvHobby2 = null;
    target.tvConstellation2 = null;
    target.tvHeight2 = null;
    target.tvBloodtype2 = null;
    target.tvMajor2 = null;
    target.tvHometown2 = null;
    target.tvPlace2 = null;
    target.tvDistance2 = null;
    target.etNickname3 = null;
    target.tvSex3 = null;
    target.tvCollege3 = null;
    target.tvNation3 = null;
    target.tvAge3 = null;
    target.tvEmotion3 = null;
    target.tvHobby3 = null;
    target.tvConstellation3 = null;
    target.tvHeight3 = null;
    target.tvBloodtype3 = null;
    // etMajor3 is cleared in the place where the other groups clear tvMajorN, matching its
    // binding.
    target.etMajor3 = null;
    target.tvHometown3 = null;
    target.tvPlace3 = null;
    target.tvDistance3 = null;
    // Group 4 is cleared last among the groups, just before the two top buttons.
    target.etNickname4 = null;
    target.tvSex4 = null;
    target.tvCollege4 = null;
    target.tvNation4 = null;
    target.tvAge4 = null;
    target.tvEmotion4 = null;
    target.tvHobby4 = null;
    target.tvConstellation4 = null;
    target.tvHeight4 = null;
    target.tvBloodtype4 = null;
    target.tvMajor4 = null;
    target.tvHometown4 = null;
    target.tvPlace4 = null;
    target.tvDistance4 = null;
    target.diyResetTopBtn = null;
    // diySearchTopBtn is the last field cleared, as it was the last one bound.
    target.diySearchTopBtn = null;
  }
}
