/*
 * Loads the localized texts for building letters: attention lines, closings, header and footer
 * fields, mailing notes, reference lines, salutations, signature, company and subject. Each
 * implicitly static final field gets its value from one MainApp.getResourceString call. The JVM
 * runs these calls in declaration order the first time any field is read, so later resource
 * changes do not reach them. If a lookup throws, the interface fails to initialize and every later
 * access fails too.
 */
package emo.resource.common;

import com.document.office360.base.R;

import emo.main.MainApp;

public interface LetterTexts {
	/**
	 * The first three fields read the AT_ and AT_AL_ keys; attentionLineText and
	 * attentionLineAttnText read separate keys rather than reusing one text.
	 */
	public String attentionText = MainApp.getResourceString(R.string.a0000_AT_AttentionText);
	public String attentionLineText = MainApp.getResourceString(R.string.a0000_AT_AL_AttentionText);
	public String attentionLineAttnText = MainApp.getResourceString(R.string.a0000_AT_AL_ATTNText);
	/**
	 * closingText reads AT_ClosingText, while the fields from bestRegardsText through yoursText
	 * each read their own AT_C_ key.
	 */
	public String closingText = MainApp.getResourceString(R.string.a0000_AT_ClosingText);
	public String bestRegardsText = MainApp.getResourceString(R.string.a0000_AT_C_BestRegardsText);
	public String wishesText = MainApp.getResourceString(R.string.a0000_AT_C_WishesText);
	public String cordiallyText = MainApp.getResourceString(R.string.a0000_AT_C_CordiallyText);
	public String loveText = MainApp.getResourceString(R.string.a0000_AT_C_LoveText);
	public String regardsText = MainApp.getResourceString(R.string.a0000_AT_C_RegardsText);
	public String rYoursText = MainApp.getResourceString(R.string.a0000_AT_C_RYoursText);
	public String respectfullyText = MainApp.getResourceString(R.string.a0000_AT_C_RespectfullyText);
	public String sYoursText = MainApp.getResourceString(R.string.a0000_AT_C_SYoursText);
	public String sincerelyText = MainApp.getResourceString(R.string.a0000_AT_C_SincerelyText);
	public String careText = MainApp.getResourceString(R.string.a0000_AT_C_CareText);
	public String thankText = MainApp.getResourceString(R.string.a0000_AT_C_ThankText);
	public String thanksText = MainApp.getResourceString(R.string.a0000_AT_C_ThanksText);
	public String yoursText = MainApp.getResourceString(R.string.a0000_AT_C_YoursText);
	/**
	 * Has the same name as PlaceholderTexts.headerText but reads a different key; a class
	 * implementing both interfaces must qualify this name, because a bare reference would not
	 * compile.
	 */
	public String headerText = MainApp.getResourceString(R.string.a0000_AT_HeaderText);
	/**
	 * The fields from here through pageXYText read the AT_HF_ keys, and field names do not always
	 * match their keys: pageNumberText reads AT_HF_PageText, and confidentialText reads
	 * AT_HF_ConfidText.
	 */
	public String pageNumberText = MainApp.getResourceString(R.string.a0000_AT_HF_PageText);
	/**
	 * Shares its simple name with ChangeHistoryStrings.authorText, which reads a different key.
	 */
	public String authorText = MainApp.getResourceString(R.string.a0000_AT_HF_AuthorText);
	public String confidentialText = MainApp.getResourceString(R.string.a0000_AT_HF_ConfidText);
	public String createdByText = MainApp.getResourceString(R.string.a0000_AT_HF_CreatedByText);
	public String createdOnText = MainApp.getResourceString(R.string.a0000_AT_HF_CreatedOnText);
	public String sheetNameText = MainApp.getResourceString(R.string.a0000_AT_HF_SheetNameText);
	public String filenameText = MainApp.getResourceString(R.string.a0000_AT_HF_FilenameText);
	public String fAndPText = MainApp.getResourceString(R.string.a0000_AT_HF_FAndPText);
	public String lastPText = MainApp.getResourceString(R.string.a0000_AT_HF_LastPText);
	public String lastSText = MainApp.getResourceString(R.string.a0000_AT_HF_LastSText);
	public String pageXYText = MainApp.getResourceString(R.string.a0000_AT_HF_PageXYText);
	/**
	 * mailingText reads AT_MailingText and the next eight fields read AT_M_ keys.
	 * mailConfidentialText stays separate from confidentialText above because the two read
	 * different keys.
	 */
	public String mailingText = MainApp.getResourceString(R.string.a0000_AT_MailingText);
	public String certifiedText = MainApp.getResourceString(R.string.a0000_AT_M_CertifiedText);
	public String mailConfidentialText = MainApp.getResourceString(R.string.a0000_AT_M_ConfidentialText);
	public String personalText = MainApp.getResourceString(R.string.a0000_AT_M_PersonalText);
	public String registeredText = MainApp.getResourceString(R.string.a0000_AT_M_RegisteredText);
	public String specialText = MainApp.getResourceString(R.string.a0000_AT_M_SpecialText);
	public String airmailText = MainApp.getResourceString(R.string.a0000_AT_M_AirmailText);
	public String facsimileText = MainApp.getResourceString(R.string.a0000_AT_M_FacsimileText);
	public String overnightText = MainApp.getResourceString(R.string.a0000_AT_M_OvernightText);
	public String normalText = MainApp.getResourceString(R.string.a0000_AT_NormalText);
	public String rInitialsText = MainApp.getResourceString(R.string.a0000_AT_RInitialsText);
	public String rLineText = MainApp.getResourceString(R.string.a0000_AT_RLineText);
	public String rlReplyText = MainApp.getResourceString(R.string.a0000_AT_RL_ReplyText);
	public String rlReText = MainApp.getResourceString(R.string.a0000_AT_RL_REText);
	public String rlReferenceText = MainApp.getResourceString(R.string.a0000_AT_RL_ReferenceText);
	/**
	 * salutationText reads AT_SalutationText, and the s fields below read AT_S_ keys; sSubjectText
	 * is one of them, which is why it differs from subjectText.
	 */
	public String salutationText = MainApp.getResourceString(R.string.a0000_AT_SalutationText);
	public String sMomText = MainApp.getResourceString(R.string.a0000_AT_S_MomText);
	public String sSirText = MainApp.getResourceString(R.string.a0000_AT_S_SirText);
	public String sLadiesText = MainApp.getResourceString(R.string.a0000_AT_S_LadiesText);
	public String sWhomText = MainApp.getResourceString(R.string.a0000_AT_S_WhomText);
	public String signatureText = MainApp.getResourceString(R.string.a0000_AT_SignatureText);
	public String companyText = MainApp.getResourceString(R.string.a0000_AT_CompanyText);
	public String subjectText = MainApp.getResourceString(R.string.a0000_AT_SubjectText);
	public String sSubjectText = MainApp.getResourceString(R.string.a0000_AT_S_SubjectText);
}
