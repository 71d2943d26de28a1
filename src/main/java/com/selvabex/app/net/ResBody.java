/*
 * Models the children of a response's SOAP Body. Each optional field takes the name of the
 * matching ReqBody element followed by "Response", for example login becomes loginResponse. When a
 * reply is read, Simple XML fills only the fields whose elements appear and leaves the rest null.
 * A caller therefore reads the one field belonging to the operation it sent. Because every field
 * is required = false, a reply lacking that element yields null rather than an error, so the field
 * must be checked for null.
 */
package com.selvabex.app.net;

import com.selvabex.app.net.apply.AgreementGetProcedureRes;
import com.selvabex.app.net.apply.AgreementGetTxtRes;
import com.selvabex.app.net.apply.AgreementProcedureRes;
import com.selvabex.app.net.appointment.OrderCountRes;
import com.selvabex.app.net.appointment.OrderGradeRes;
import com.selvabex.app.net.appointment.OrderItemDetailRes;
import com.selvabex.app.net.appointment.OrderUserListRes;
import com.selvabex.app.net.appointment.RoomDayRes;
import com.selvabex.app.net.appointment.RoomNameRes;
import com.selvabex.app.net.atten.AttenAdminListRes;
import com.selvabex.app.net.atten.AttenAuditorsRes;
import com.selvabex.app.net.atten.AttenCountRes;
import com.selvabex.app.net.atten.AttenTimeableRes;
import com.selvabex.app.net.atten.AttenTypeRes;
import com.selvabex.app.net.atten.AttenUserListRes;
import com.selvabex.app.net.base.AdminRes;
import com.selvabex.app.net.base.CallRes;
import com.selvabex.app.net.base.GetClassRes;
import com.selvabex.app.net.base.GetTermListRes;
import com.selvabex.app.net.base.LogoutRes;
import com.selvabex.app.net.base.LogupRes;
import com.selvabex.app.net.base.NticeNumRes;
import com.selvabex.app.net.base.PhoneCodeRes;
import com.selvabex.app.net.base.ReadNoticeRes;
import com.selvabex.app.net.base.ResetCodeRes;
import com.selvabex.app.net.base.TermGetCurrentRes;
import com.selvabex.app.net.maintain.BranchTypeRes;
import com.selvabex.app.net.maintain.MainAdminListRes;
import com.selvabex.app.net.maintain.MainUserListRes;
import com.selvabex.app.net.maintain.MaintainCountRes;
import com.selvabex.app.net.moral.MoralGetClassRes;
import com.selvabex.app.net.moral.MoralGetProRes;
import com.selvabex.app.net.notice.GetDetailRes;
import com.selvabex.app.net.notice.GetStuRes;
import com.selvabex.app.net.notice.GetTeaRes;
import com.selvabex.app.net.notice.NoticeUserListRes;
import com.selvabex.app.net.notice.ReadRes;
import com.selvabex.app.net.notice.StateRes;
import com.selvabex.app.net.patrol.PatrolDelPicRes;
import com.selvabex.app.net.patrol.PatrolDetailListRes;
import com.selvabex.app.net.patrol.PatrolDetailRes;
import com.selvabex.app.net.patrol.PatrolRoomRes;
import com.selvabex.app.net.patrol.PatrolStateRes;
import com.selvabex.app.net.patrol.PatrolTimeRes;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Body")
public class ResBody {
    /**
     * Here the field repeats the element name, but many fields below do not, so pair fields by
     * their annotation name.
     */
    @Element(required = false, name = "loginResponse")
    public LogupRes loginResponse;
    @Element(required = false, name = "logoutResponse")
    public LogoutRes logoutRes;
    @Element(required = false, name = "get_class_listResponse")
    public GetClassRes base_get_class_res;
    @Element(required = false, name = "classsign_get_setpallResponse")
    public AgreementGetProcedureRes agreementGetProcedureRes;
    @Element(required = false, name = "classsign_get_txtResponse")
    public AgreementGetTxtRes agreementGetTxtRes;
    @Element(required = false, name = "classsign_get_setpResponse")
    public AgreementProcedureRes agreementProcedureRes;
    /**
     * Names must match the reply case-sensitively, as in get_Maintain_admin_cdpxResponse versus
     * get_maintain_review_countResponse.
     */
    @Element(required = false, name = "get_Maintain_admin_cdpxResponse")
    public MainAdminListRes main_admin_list;
    @Element(required = false, name = "get_Maintain_userResponse")
    public MainUserListRes main_user_list;
    @Element(required = false, name = "get_maintain_review_countResponse")
    public MaintainCountRes get_maintain_review_countResponse;
    @Element(required = false, name = "gettermlistnewResponse")
    public GetTermListRes getTermListRes;
    @Element(required = false, name = "get_attendance_review_countResponse")
    public AttenCountRes atten_countres;
    @Element(required = false, name = "getCurrentTermnewResponse")
    public TermGetCurrentRes termGetCurrentRes;
    @Element(required = false, name = "getnoticenumResponse")
    public NticeNumRes getnoticenumResponse;
    @Element(required = false, name = "receive_notice_listResponse")
    public NoticeUserListRes notice_user_listres;
    /**
     * read_noticeResponse, read into ReadRes, is distinct from readnoticeResponse further down,
     * read into ReadNoticeRes.
     */
    @Element(required = false, name = "read_noticeResponse")
    public ReadRes read_noticeRes;
    @Element(required = false, name = "get_contacts_stuResponse")
    public GetStuRes get_contacts_stuRes;
    @Element(required = false, name = "get_contacts_teaResponse")
    public GetTeaRes get_contacts_teaRes;
    @Element(required = false, name = "get_notice_readstateResponse")
    public StateRes get_notice_readstateRes;
    @Element(required = false, name = "get_phone_codeResponse")
    public PhoneCodeRes phone_code_res;
    /**
     * phone_edit_code_res holds reset_password_vcodeResponse, the counterpart of ReqBody's
     * phone_edit_code field.
     */
    @Element(required = false, name = "reset_password_vcodeResponse")
    public ResetCodeRes phone_edit_code_res;
    @Element(required = false, name = "get_notice_contentResponse")
    public GetDetailRes get_notice_contentRes;
    /**
     * This is the counterpart of the readnotice element that readRedNum sends.
     */
    @Element(required = false, name = "readnoticeResponse")
    public ReadNoticeRes readnoticeResponse;
    @Element(required = false, name = "attendance_review_list_cdpxResponse")
    public AttenAdminListRes atten_admin_listres;
    @Element(required = false, name = "attendance_list_cdpxResponse")
    public AttenUserListRes atten_user_listres;
    @Element(required = false, name = "attendance_timetableResponse")
    public AttenTimeableRes atten_timeResponse;
    /**
     * The field shares its name with ReqBody's atten_auditors, but it is typed AttenAuditorsRes, a
     * separate class.
     */
    @Element(required = false, name = "attendance_approveResponse")
    public AttenAuditorsRes atten_auditors;
    @Element(required = false, name = "patrol_set_stateResponse")
    public PatrolStateRes patrolStateRes;
    @Element(required = false, name = "patrol_remove_imageResponse")
    public PatrolDelPicRes patrolDelPicRes;
    @Element(required = false, name = "get_pxjjmoral_classResponse")
    public MoralGetClassRes moralGetClassRes;
    @Element(required = false, name = "get_pxjjmoral_tableResponse")
    public MoralGetProRes moralGetProRes;
    @Element(required = false, name = "patrol_record_listResponse")
    public PatrolDetailListRes patrolDetailListRes;
    @Element(required = false, name = "patrol_record_detailResponse")
    public PatrolDetailRes patrolDetailRes;
    @Element(required = false, name = "patrol_get_timeResponse")
    public PatrolTimeRes patrolTimeRes;
    @Element(required = false, name = "patrol_get_classResponse")
    public PatrolRoomRes patrolRoomRes;
    @Element(required = false, name = "review_funcRoom_countResponse")
    public OrderCountRes order_count_res;
    @Element(required = false, name = "get_funcRoom_typeResponse")
    public OrderGradeRes get_funcRoom_typeResponse;
    @Element(required = false, name = "my_funcRoomResponse")
    public OrderUserListRes order_user_listres;
    /**
     * The response class is spelled OrderItemDetailRes, while the request class is
     * OrderItemDatailReq, so search for both spellings when changing this pair.
     */
    @Element(required = false, name = "get_funcRoom_detailResponse")
    public OrderItemDetailRes get_funcRoom_detailResponse;
    @Element(required = false, name = "get_user_rightResponse")
    public AdminRes get_user_rightResponse;
    @Element(required = false, name = "attendance_typeResponse")
    public AttenTypeRes attendance_typeResponse;
    /**
     * callResponse holds get_MobileResponse, the counterpart of ReqBody's callReq.
     */
    @Element(required = false, name = "get_MobileResponse")
    public CallRes callResponse;
    @Element(required = false, name = "getMaintainclass_cdpxResponse")
    public BranchTypeRes getMaintainclassResponse;
    @Element(required = false, name = "get_funcRoom_nameResponse")
    public RoomNameRes get_funcRoom_nameResponse;
    /**
     * Each response element here must keep the exact spelling of its request element plus
     * "Response".
     */
    @Element(required = false, name = "query_funcRoomResponse")
    public RoomDayRes query_funcRoomResponse;
}
