/*
 * Shows a fixed Chinese-language privacy statement as styled text. onCreate appends an HTML
 * document, one paragraph at a time, to a buffer. It converts that with Html.fromHtml and places
 * the result in a single TextView. Closing works the same way from two places: back(View) and the
 * hardware back key. Each sets RESULT_OK before finishing, so a caller that started this screen
 * for a result gets OK from either exit.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brabeno.app.R;

public class PrivateInfoActivity extends Activity {
	
	/**
	 * Set once in onCreate and used only for the single setText call at the end of it.
	 */
	private TextView tv_private;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before findViewById, otherwise the lookup returns null and
		// the final setText throws.
		setContentView(R.layout.activity_private_info);
		tv_private = (TextView) findViewById(R.id.private_detail);
		// Append order is display order. The buffer is local, so the text is rebuilt each time
		// onCreate runs, including after a configuration change recreates the activity.
		StringBuffer str = new StringBuffer();
		// The class attributes here and on each paragraph are carried over from the markup and
		// have no visible effect. The div only groups the paragraphs, and its closing tag is the
		// last append.
		str.append("<div class=\"WordSection1\">");

		// Each paragraph is an open tag, one text append and a close tag. Html.fromHtml turns each
		// p element into its own line break, so dropping a closing tag would run two clauses
		// together on screen.
		str.append("<p class=\"MsoNormal\" style=\"text-indent:28pt;\">");
		// The run of tabs at the start of each text append is markup whitespace, so the source
		// indentation does not reach the screen.
		str.append("				优圈移动校园应用平台（以下简称优圈）的所有者和运营者 示例样本企业 在此提醒用户：我们非常重视您的隐私，因此我们制定了《用户协议和隐私条款》(以下简称《隐私条款》)，规定了如何收集、使用、储存和分享这些信息，以及我们为您提供的访问、更新、控制和保护这些信息的方式。在注册成为优圈用户之前，请您充分阅读并理解本隐私条款中的各项内容。");
		str.append("</p>");

		// Section headings differ from body paragraphs only in the 28.1pt indent value and in
		// wrapping their text in b tags.
		str.append("<p class=\"MsoNormal\" style=\"text-indent:28.1pt;\">");
		// The number and the title sit in separate b elements that render as one continuous bold
		// run. The trailing empty b pair adds no characters.
		str.append("				<b>1</b><b>、个人信息的收集</b><b></b> ");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28pt;\">");
		str.append("				1.1  包括您在注册账户或使用我们的服务时，向我们提供的相关个人信息，例如个人姓名、住址、出生日期、身份证号码、电子邮件或所在学校等；");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28pt;\">");
		str.append("				1.2  您登录和使用优圈的时间、时长以及操作记录；");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28pt;\">");
		str.append("				1.3  您所使用的台式计算机、移动设备的品牌、型号、手机号码、IMEI、IP地址、MAC地址以及软件版本信息；");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28pt;\">");
		str.append("				1.4  您提供给第三方或者向第三方披露的个人信息及隐私；");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28pt;\">");
		str.append("				1.5  您通过具有定位功能的移动设备登录、使用优圈时，我们有可能会通过GPS或者Wifi收集您的地理位置信息；");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28pt;\">");
		str.append("				1.6  您通过我们的服务向其他方提供的共享信息，以及您使用我们的服务时所储存的信息；");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28pt;\">");
		str.append("				1.7  其他方使用我们的服务时所提供有关您的共享信息。");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28.1pt;\">");
		str.append("				<b>2</b><b>、信息的使用</b><b></b> ");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28pt;\">");
		str.append("				我们可能将在向您提供服务的过程之中所收集的信息用作下列用途：");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28pt;\">");
		str.append("				2.1  在我们提供服务时，用于身份验证、客户服务、安全防范、存档和备份用途，确保我们向您提供的产品和服务的安全性；");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28pt;\">");
		str.append("				2.2  帮助我们分析、了解用户需求，设计新服务，改善现有服务；");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28pt;\">");
		str.append("				2.3  评估我们服务中的广告和其他促销及推广活动效果，并加以改善；");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28pt;\">");
		str.append("				2.4  软件认证或版本的升级、改版；");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28pt;\">");
		str.append("				2.5  其他的用于改进我们的服务、提升用户体验的目的。");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28pt;\">");
		str.append("				2.6  优圈集成的第三方SDK(极光推送、百度地图) 在运行时或后台可能会获取使用用户的移动设备信息用于基本功能的正常运行。");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28pt;\">");
		str.append("				2.7  优圈程序所使用的SQLite和图片显示控件需要获取读写外部存储的权限来完成数据库读写和图片缓存显示的基础功能。");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28.1pt;\">");
		str.append("				<b>3</b><b>、用户权利</b><b></b> ");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28pt;\">");
		str.append("				用户对于自己的个人信息可随时查阅、更正、删除等，我们将尽一切可能采取适当的技术手段，保证您可以访问、更新和更正自己的注册信息或使用我们的服务时提供的其他个人信息。如您的个人信息发生变更，我们可能会要求您进行身份验证，以保障账户安全。");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28.1pt;\">");
		str.append("				<b>4</b><b>、信息安全</b><b></b> ");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28pt;\">");
		str.append("				保护用户信息是我们一贯的政策，我们将会使用各种安全技术和程序存储、保护用户信息，防止其被未经授权的访问、使用、复制和泄露。");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28pt;\">");
		str.append("				但请您理解，由于技术的限制以及可能存在的各种恶意手段，用户信息仍然有可能发生被黑客攻击、窃取，因不可抗力或者其他非我们的自身原因而被泄露的情形。对此，只要是我们采取了必要的措施防止上述情形之发生，并在上述情形发生之后采取必要的措施防止其损失进一步扩大，我们则无须赔偿由此给您造成的任何损失。");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28.1pt;\">");
		str.append("				<b>5</b><b>、个人资料披露</b><b></b> ");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28pt;\">");
		str.append("				我们不向任何第三方透漏用户信息，但存在下列任何一项情形的除外：");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28pt;\">");
		str.append("				5.1  基于国家法律法规的规定而对外披露；");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28pt;\">");
		str.append("				5.2  应国家司法机关及其他有法律权限的政府机关基于法定程序的要求而披露；");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28pt;\">");
		str.append("				5.3  为保护我们或您的合法权益而披露；");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28pt;\">");
		str.append("				5.4  在紧急情况下，为保护其他用户或者第三方人身安全而披露；");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28pt;\">");
		str.append("				5.5  用户本人或其监护人授权披露；");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28pt;\">");
		str.append("				5.6  应用户的监护人的合法要求而向其披露。");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28.1pt;\">");
		str.append("				<b>6</b><b>、未成年人使用我们的服务</b><b></b> ");
		str.append("</p>");

		// This is the only paragraph with no style attribute, which is why its indent comes from
		// the entities instead.
		str.append("<p class=\"MsoNormal\">");
		str.append("				");
		// The tab run before this line collapses as HTML whitespace, and text-indent is not
		// applied, so these &nbsp; entities are what actually indent this paragraph.
		str.append("&nbsp;&nbsp;&nbsp; 我们建议未成年人参加网上活动应事先得到家长或监护人的可经查证的同意，要求家长或监护人阅读本《隐私条款》，并建议未成年人在提交的个人信息之前寻求家长或监护人的同意和指导。");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28.1pt;\">");
		// Here the title word itself is in its own b element. The result is still one bold run, as
		// in the other headings.
		str.append("				<b>7</b><b>、</b><b>Cookies</b> ");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28pt;\">");
		str.append("				我们的服务会使用，帮助我们更好地了解用户的行为，将有助于我们提供为您量身打造的、对您更有用的用户体验。通过Cookies，我们可进行统计分析、管理、了解用户行为等，我们能推送更符合您兴趣的信息资料，同时改进我们的产品和服务。");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28pt;\">");
		str.append("				如果您希望禁用 Cookie，可以自行进行相关设置。但请注意，禁用 Cookie 后，将无法使用我们的某些功能。");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28.1pt;\">");
		str.append("				<b>8</b><b>、隐私条款的适用例外</b><b></b> ");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28pt;\">");
		// Sections 4 and 5 are referred to by literal numbers. If sections are renumbered or
		// reordered, this sentence must be edited by hand to match.
		str.append("				除上述第4条、第5条属免责外，下列情况时优圈毋需承担任何责任：");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28pt;\">");
		str.append("				8.1  通过我们的服务而接入的第三方服务（包括任何第三方网站）收集的信息；");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28pt;\">");
		str.append("				8.2  通过在我们服务中进行广告服务的其他公司或机构所收集的信息；");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28pt;\">");
		str.append("				8.3  我们如果接收了提供的用户信息的第三方企业或者公司发生合并或者分立，那么合并或者分立后企业或者公司仍然有权按照本《隐私条款》及其他相关约定收集、存储、保护、使用和分享用户信息，而无须另行征得您的同意。");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28.1pt;\">");
		str.append("				<b>9</b><b>、变更</b><b></b> ");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28pt;\">");
		str.append("				我们可能适时修订本《隐私条款》的条款，该修订构成本《隐私条款》的一部分。我们将在修订生效前通过推送或以其他方式通知您。在该种情况下，若您继续使用我们的服务，即表示同意受经修订的本《隐私条款》的约束。");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28pt;\">");
		str.append("				如对本《隐私条款》或相关事宜有任何问题，请及时与我们联系。");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28pt;\">");
		// A paragraph holding only tabs would collapse to nothing, so the &nbsp; is what keeps a
		// visible blank line before the closing statement.
		str.append("				&nbsp;");
		str.append("</p>");

		str.append("<p class=\"MsoNormal\" style=\"text-indent:28pt;\">");
		// The closing statement follows the blank paragraph above, so it appears visibly separated
		// from the contact sentence.
		str.append("				本《隐私条款》的修订及更新权均属于示例样本企业。");
		str.append("</p>");
		str.append("</div>");
		// fromHtml returns a Spanned carrying the bold spans and paragraph breaks. The TextView
		// keeps those spans rather than showing raw tags.
		tv_private
				.setText(Html.fromHtml(str.toString()));
	}

	/**
	 * The View argument is not read. The method only reports RESULT_OK and closes the activity,
	 * matching what the back key does.
	 */
	public void back(View v) {
		setResult(RESULT_OK);
		finish();
	}

	// 返回键退出该activity
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is intercepted. Every other key code goes straight to the superclass
		// unchanged.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The result must be set before finish so it is delivered to the activity that started
			// this one for a result.
			setResult(RESULT_OK);
			PrivateInfoActivity.this.finish();
		}
		// The event is passed to the superclass for every key, the back key included, so default
		// key handling still runs after finish has been requested.
		return super.onKeyDown(keyCode, event);
	}
}
