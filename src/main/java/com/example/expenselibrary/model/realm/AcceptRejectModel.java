/*
 * Holds four text values for one accept or reject action on an expense: a user id, an expense id,
 * comments and a status. Each is set by the constructor or a setter and read back unchanged by its
 * getter.
 */
package com.example.expenselibrary.model.realm;

public class AcceptRejectModel {
    private String Status;
    private String User_ID;
    private String ExpenseId;
    private String Comments;

    /**
     * Arguments come in the order user id, expense id, comments, status, which is not the field
     * order, so positional calls must follow this signature.
     */
    public AcceptRejectModel(String UserId, String ExpenseId, String Comments, String Status) {
        this.User_ID = UserId;
        this.ExpenseId = ExpenseId;
        this.Comments = Comments;
        this.Status = Status;
    }

    /**
     * Leaves every field null until its setter runs.
     */
    public AcceptRejectModel() {
    }

    public java.lang.String getComments() {
        return Comments;
    }

    public java.lang.String getExpenseId() {
        return ExpenseId;
    }

    public java.lang.String getStatus() {
        return Status;
    }

    public java.lang.String getUser_ID() {
        return User_ID;
    }

    public void setComments(java.lang.String comments) {
        Comments = comments;
    }

    public void setExpenseId(java.lang.String expenseId) {
        ExpenseId = expenseId;
    }

    public void setStatus(java.lang.String status) {
        Status = status;
    }

    public void setUser_ID(java.lang.String user_ID) {
        User_ID = user_ID;
    }
}
