/*
 * Binds the profile-form activity's views and clicks with ButterKnife. For each view id it looks
 * up the view in `source`, casts it to the field's type and stores it on the target. For each
 * tappable row and button it also attaches a debouncing listener. Every listener forwards to the
 * same `target.onClick`, which tells the views apart by id. `unbind` later clears each stored
 * reference, so the activity does not keep views after unbinding.
 */
package com.brabeno.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * `T` is bound to SetInfoForDIYFindingActivity so `bind` can assign its package-private fields
 * directly and call its `onClick`.
 */
public class SetInfoForDIYFindingActivity$$ViewBinder<T extends SetInfoForDIYFindingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * `source` is what `finder` searches for the ids. Every view is required: the first id missing
   * from the layout aborts binding, and no later field is set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` fails with this description in its message when the id is absent, which
    // tells a maintainer which field or method needed it.
    view = finder.findRequiredView(source, R.id.info_tv_birthday, "field 'infoTvBirthday'");
    // `castView` converts to the field's declared type, here TextView. If the layout uses an
    // incompatible view class for this id, binding fails at this point rather than later.
    target.infoTvBirthday = finder.castView(view, R.id.info_tv_birthday, "field 'infoTvBirthday'");
    // The single local `view` is reassigned for each id. The listener attached just below
    // therefore belongs to the view found on this line, so find, cast and listener lines must stay
    // together in this order.
    view = finder.findRequiredView(source, R.id.birthday_button, "field 'birthdayButton' and method 'onClick'");
    target.birthdayButton = finder.castView(view, R.id.birthday_button, "field 'birthdayButton'");
    // Attaches to the birthday row found two lines up, not to the text view above it.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // The debouncing base class drops a click that arrives while an earlier one is still
        // pending, so a double tap does not open two pickers or submit twice. Otherwise it hands
        // the view to `doClick`.
        @Override public void doClick(
          View clicked
        ) {
          // `target` is captured from the final parameter. The clicked view is passed on so the
          // activity's switch can pick the action by its id.
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.info_tv_constellation, "field 'infoTvConstellation'");
    target.infoTvConstellation = finder.castView(view, R.id.info_tv_constellation, "field 'infoTvConstellation'");
    view = finder.findRequiredView(source, R.id.constellation_button, "field 'constellationButton' and method 'onClick'");
    target.constellationButton = finder.castView(view, R.id.constellation_button, "field 'constellationButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.info_tv_nation, "field 'infoTvNation'");
    target.infoTvNation = finder.castView(view, R.id.info_tv_nation, "field 'infoTvNation'");
    view = finder.findRequiredView(source, R.id.nation_button, "field 'nationButton' and method 'onClick'");
    target.nationButton = finder.castView(view, R.id.nation_button, "field 'nationButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.info_tv_blood, "field 'infoTvBlood'");
    target.infoTvBlood = finder.castView(view, R.id.info_tv_blood, "field 'infoTvBlood'");
    view = finder.findRequiredView(source, R.id.blood_button, "field 'bloodButton' and method 'onClick'");
    target.bloodButton = finder.castView(view, R.id.blood_button, "field 'bloodButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    // The height field is an editable text field with no click action; its contents are read
    // directly at submit time.
    view = finder.findRequiredView(source, R.id.info_et_height, "field 'infoEtHeight'");
    target.infoEtHeight = finder.castView(view, R.id.info_et_height, "field 'infoEtHeight'");
    // The hobby container only receives child buttons built by the activity, so it gets no
    // listener of its own.
    view = finder.findRequiredView(source, R.id.info_lay_hobby, "field 'infoLayHobby'");
    target.infoLayHobby = finder.castView(view, R.id.info_lay_hobby, "field 'infoLayHobby'");
    view = finder.findRequiredView(source, R.id.hobby_button, "field 'hobbyButton' and method 'onClick'");
    target.hobbyButton = finder.castView(view, R.id.hobby_button, "field 'hobbyButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    // The field name differs from the id here, and the view is cast to the project's TagListView,
    // so the layout must declare that class for this id.
    view = finder.findRequiredView(source, R.id.tagview, "field 'taglistview'");
    target.taglistview = finder.castView(view, R.id.tagview, "field 'taglistview'");
    view = finder.findRequiredView(source, R.id.tag_button, "field 'tagButton' and method 'onClick'");
    target.tagButton = finder.castView(view, R.id.tag_button, "field 'tagButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.info_tv_emotion, "field 'infoTvEmotion'");
    target.infoTvEmotion = finder.castView(view, R.id.info_tv_emotion, "field 'infoTvEmotion'");
    view = finder.findRequiredView(source, R.id.emotion_button, "field 'emotionButton' and method 'onClick'");
    target.emotionButton = finder.castView(view, R.id.emotion_button, "field 'emotionButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.info_tv_place, "field 'infoTvPlace'");
    target.infoTvPlace = finder.castView(view, R.id.info_tv_place, "field 'infoTvPlace'");
    view = finder.findRequiredView(source, R.id.place_button, "field 'placeButton' and method 'onClick'");
    target.placeButton = finder.castView(view, R.id.place_button, "field 'placeButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.info_tv_homeaddress, "field 'infoTvHomeaddress'");
    target.infoTvHomeaddress = finder.castView(view, R.id.info_tv_homeaddress, "field 'infoTvHomeaddress'");
    view = finder.findRequiredView(source, R.id.homeaddress_button, "field 'homeaddressButton' and method 'onClick'");
    target.homeaddressButton = finder.castView(view, R.id.homeaddress_button, "field 'homeaddressButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    // The back and submit buttons have no paired display field; they are bound only for their
    // clicks.
    view = finder.findRequiredView(source, R.id.turnback_btn, "field 'turnbackBtn' and method 'onClick'");
    target.turnbackBtn = finder.castView(view, R.id.turnback_btn, "field 'turnbackBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
  }

  /**
   * Nulls the 21 fields set in `bind`, after which the activity must not touch them.
   */
  @Override public void unbind(T target) {
    target.infoTvBirthday = null;
    target.birthdayButton = null;
    target.infoTvConstellation = null;
    target.constellationButton = null;
    target.infoTvNation = null;
    target.nationButton = null;
    target.infoTvBlood = null;
    target.bloodButton = null;
    target.infoEtHeight = null;
    target.infoLayHobby = null;
    target.hobbyButton = null;
    target.taglistview = null;
    target.tagButton = null;
    target.infoTvEmotion = null;
    target.emotionButton = null;
    target.infoTvPlace = null;
    target.placeButton = null;
    target.infoTvHomeaddress = null;
    target.homeaddressButton = null;
    target.turnbackBtn = null;
    target.submitBtn = null;
  }
}
