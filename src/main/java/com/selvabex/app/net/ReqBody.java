/*
 * Models the children of a request's SOAP Body, with one optional element per remote operation, so
 * a caller builds a call by filling only the field it needs, as readRedNum does with readnotice.
 * Every field is marked required = false, so Simple XML skips null fields when writing. A body
 * with one field set therefore produces exactly one operation element. ReqEnv places this object
 * under its Body element and serializes the whole envelope. Each element name here has a
 * counterpart in ResBody with "Response" appended.
 */
package com.selvabex.app.net;

import com.selvabex.app.net.apply.AgreementGetProcedureReq;
import com.selvabex.app.net.apply.AgreementGetTxtReq;
import com.selvabex.app.net.apply.AgreementProcedureReq;
import com.selvabex.app.net.appointment.OrderCountReq;
import com.selvabex.app.net.appointment.OrderGradeReq;
import com.selvabex.app.net.appointment.OrderItemDatailReq;
import com.selvabex.app.net.appointment.OrderUserListReq;
import com.selvabex.app.net.appointment.RoomDayReq;
import com.selvabex.app.net.appointment.RoomNameReq;
import com.selvabex.app.net.atten.AttenAdminlistReq;
import com.selvabex.app.net.atten.AttenAuditorsReq;
import com.selvabex.app.net.atten.AttenCountReq;
import com.selvabex.app.net.atten.AttenTimeableReq;
import com.selvabex.app.net.atten.AttenTypeReq;
import com.selvabex.app.net.atten.AttenUserlistReq;
import com.selvabex.app.net.base.AdminReq;
import com.selvabex.app.net.base.CallReq;
import com.selvabex.app.net.base.GetClassReq;
import com.selvabex.app.net.base.GetTermListReq;
import com.selvabex.app.net.base.LogoutReq;
import com.selvabex.app.net.base.LogupReq;
import com.selvabex.app.net.base.NticeNumReq;
import com.selvabex.app.net.base.PhoneCodeReq;
import com.selvabex.app.net.base.ReadNoticeReq;
import com.selvabex.app.net.base.ResetCodeReq;
import com.selvabex.app.net.base.TermGetCurrentReq;
import com.selvabex.app.net.maintain.BranchTypeReq;
import com.selvabex.app.net.maintain.MainAdminListReq;
import com.selvabex.app.net.maintain.MainUserListReq;
import com.selvabex.app.net.maintain.MaintainCountReq;
import com.selvabex.app.net.moral.MoralGetClassReq;
import com.selvabex.app.net.moral.MoralGetProReq;
import com.selvabex.app.net.notice.GetDetailReq;
import com.selvabex.app.net.notice.GetStuReq;
import com.selvabex.app.net.notice.GetTeaReq;
import com.selvabex.app.net.notice.NoticeUserListReq;
import com.selvabex.app.net.notice.ReadReq;
import com.selvabex.app.net.notice.StateReq;
import com.selvabex.app.net.patrol.PatrolDelPicReq;
import com.selvabex.app.net.patrol.PatrolDetailListReq;
import com.selvabex.app.net.patrol.PatrolDetailReq;
import com.selvabex.app.net.patrol.PatrolRoomReq;
import com.selvabex.app.net.patrol.PatrolStateReq;
import com.selvabex.app.net.patrol.PatrolTimeReq;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false only affects reading: unknown children are skipped instead of failing. When this
 * object is written inside ReqEnv, the element name and namespace come from the annotations on
 * ReqEnv's body field.
 */
@Root(name = "Body",strict = false)
public class ReqBody {
    /**
     * Field names often differ from element names, and only the annotation name reaches the
     * server, so pair a request with its response by the annotation name, not the field.
     */
    @Element(required = false, name = "login")
    public LogupReq login;
    @Element(required = false, name = "logout")
    public LogoutReq logoutReq;
    @Element(required = false, name = "get_class_list")
    public GetClassReq base_get_class;
    @Element(required = false, name = "classsign_get_setpall")
    public AgreementGetProcedureReq agreementGetProcedureReq;
    @Element(required = false, name = "classsign_get_txt")
    public AgreementGetTxtReq agreementGetTxtReq;
    @Element(required = false, name = "classsign_get_setp")
    public AgreementProcedureReq agreementProcedureReq;
    /**
     * XML names are case-sensitive, so spellings such as get_Maintain_admin_cdpx next to
     * get_maintain_review_count must be kept exactly as written.
     */
    @Element(required = false, name = "get_Maintain_admin_cdpx")
    public MainAdminListReq main_admin_list;
    @Element(required = false, name = "get_Maintain_user")
    public MainUserListReq main_user_list;
    @Element(required = false, name = "get_maintain_review_count")
    public MaintainCountReq count_maintain;
    /**
     * gettermlistnew and getCurrentTermnew, further down, are separate operations with separate
     * request classes.
     */
    @Element(required = false, name = "gettermlistnew")
    public GetTermListReq getTermListReq;
    @Element(required = false, name = "get_attendance_review_count")
    public AttenCountReq count_atten;
    @Element(required = false, name = "getCurrentTermnew")
    public TermGetCurrentReq termGetCurrentReq;
    @Element(required = false, name = "getnoticenum")
    public NticeNumReq getnoticenum;
    @Element(required = false, name = "receive_notice_list")
    public NoticeUserListReq notice_user_list;
    /**
     * read_notice, carried by ReadReq, and readnotice, carried by ReadNoticeReq further down, are
     * two distinct elements. Filling the wrong field sends a different operation.
     */
    @Element(required = false, name = "read_notice")
    public ReadReq read_notice;
    @Element(required = false, name = "get_contacts_stu")
    public GetStuReq get_stu;
    @Element(required = false, name = "get_contacts_tea")
    public GetTeaReq get_tea;
    @Element(required = false, name = "get_notice_readstate")
    public StateReq reade_state;
    @Element(required = false, name = "get_phone_code")
    public PhoneCodeReq phone_code;
    /**
     * The field is called phone_edit_code, but the element written is reset_password_vcode.
     */
    @Element(required = false, name = "reset_password_vcode")
    public ResetCodeReq phone_edit_code;
    /**
     * item_detail is written as get_notice_content.
     */
    @Element(required = false, name = "get_notice_content")
    public GetDetailReq item_detail;
    /**
     * readRedNum fills this field with only its type set and leaves every other field null.
     */
    @Element(required = false, name = "readnotice")
    public ReadNoticeReq readnotice;
    @Element(required = false, name = "attendance_review_list_cdpx")
    public AttenAdminlistReq atten_admin_list;
    @Element(required = false, name = "attendance_list_cdpx")
    public AttenUserlistReq atten_user_list;
    @Element(required = false, name = "attendance_timetable")
    public AttenTimeableReq atten_time;
    @Element(required = false, name = "attendance_approve")
    public AttenAuditorsReq atten_auditors;
    @Element(required = false, name = "patrol_set_state")
    public PatrolStateReq patrolStateReq;
    @Element(required = false, name = "patrol_remove_image")
    public PatrolDelPicReq patrolDelPicReq;
    @Element(required = false, name = "get_pxjjmoral_class")
    public MoralGetClassReq moralGetClassReq;
    @Element(required = false, name = "get_pxjjmoral_table")
    public MoralGetProReq moralGetProReq;
    @Element(required = false, name = "patrol_record_list")
    public PatrolDetailListReq patrolDetailListReq;
    @Element(required = false, name = "patrol_record_detail")
    public PatrolDetailReq patrolDetailReq;
    @Element(required = false, name = "patrol_get_time")
    public PatrolTimeReq patrolTimeReq;
    @Element(required = false, name = "patrol_get_class")
    public PatrolRoomReq patrolRoomReq;
    @Element(required = false, name = "review_funcRoom_count")
    public OrderCountReq review_funcRoom_count;
    @Element(required = false, name = "get_funcRoom_type")
    public OrderGradeReq get_funcRoom_type;
    @Element(required = false, name = "my_funcRoom")
    public OrderUserListReq order_user_list;
    @Element(required = false, name = "get_funcRoom_detail")
    public OrderItemDatailReq get_funcRoom_detail;
    @Element(required = false, name = "get_user_right")
    public AdminReq get_user_right;
    @Element(required = false, name = "attendance_type")
    public AttenTypeReq type_atten;
    /**
     * callReq is written as get_Mobile, with a capital M that must match the server's operation
     * name.
     */
    @Element(required = false, name = "get_Mobile")
    public CallReq callReq;
    @Element(required = false, name = "getMaintainclass_cdpx")
    public BranchTypeReq getMaintainclass;
    @Element(required = false, name = "get_funcRoom_name")
    public RoomNameReq get_funcRoom_name;
    /**
     * Any operation added here also needs a matching Response field in ResBody, or its reply
     * cannot be read.
     */
    @Element(required = false, name = "query_funcRoom")
    public RoomDayReq query_funcRoom;
}
