// Stand-in for the app's REST server (the real one can't be had here): the server's in-memory data.
// It is seeded from localserver/seed.json with dates relative to the start day, and every request
// reads and changes it here. Fields are public so tests can assert what reached the server; lock
// on this object while reading it from another thread.
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ServerState {

    /** Leave, expense and timesheet dates. */
    public static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    /** Visit fromDate/toDate. */
    public static final DateTimeFormatter VISIT_TIME = DateTimeFormatter.ofPattern("dd/MM/yyyy hh:mm a", Locale.US);
    /** Chat msgDate, as the app sends its timeStamp. */
    public static final DateTimeFormatter MESSAGE_TIME = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.US);

    public static class Engineer {
        public String id, username, password, firstName, lastName, phone, address1, email;
        /** Yearly allowance in days; see remainingLeave. */
        public int leaveAllowance;

        public String name() {
            return firstName + " " + lastName;
        }
    }

    /** A leave type or an office user (id and name). */
    public static class NamedItem {
        public String id, name;
    }

    public static class TransportMode {
        public String id, name, description, costPerMiles;
    }

    public static class ExpenseType {
        public int id;
        public String name;
    }

    public static class Customer {
        public String id, name, phone, address1, address2, town, county, postCode, customerPhoto;
    }

    public static class Site {
        public String id, name, address1, address2, town, county, postCode;
    }

    public static class SecondaryUser {
        public String secondaryUserId, secondaryUserName, secondaryUserVisitStatus, priorityNo;
    }

    public static class Visit {
        public String visitId, jobId, visitTitle, visitDetails, visitRemarks, transport, visitPriority, visitType;
        public String fromDate, toDate, visitStatus, primaryUserId, primaryUserName, primaryUserVisitStatus;
        public List<SecondaryUser> secondaryUsers;
        public String createdBy, createdDatetime, updatedBy, updatedDatetime;
    }

    public static class Job {
        public String jobId, jobTitle, jobDescription, emails, orderNo, jobPriority, jobType, createdDatetime;
        public String orderValue, qoutationValue, userSignature;
        public Customer customer;
        public Site site;
        public List<Visit> visits;
    }

    /** leaveFor: 1 full day, 2 half day AM, 3 half day PM. status: 0 pending, 1 approved, 2 rejected, 3 cancelled. */
    public static class Leave {
        public String id, userId, leaveType, leaveFor, fromDate, toDate, appliedDate, status, description;
    }

    public static class Receipt {
        public String id, name;
    }

    public static class Expense {
        public String id, userId, expenseTypeId, transportId, jobId, visitId, description, amount, miles, pass;
        public String appliedDate, fromDate, toDate;
        public List<Receipt> expenseReceipts = new ArrayList<>();
    }

    public static class ChatMessage {
        public String id, senderId, senderName, receiverId, receiverName, msg, msgDate, photo, lat, lang;
    }

    /** Times are minutes. */
    public static class TimesheetEntry {
        public String engineerId, visitId, date, onSiteTime, overTime, travelTime;
    }

    /** An uploaded file, served back by GET on its path (relative to the base URL). */
    public static class StoredFile {
        public String path, partName, fileName, contentType;
        public byte[] data;
    }

    /** One visit completion upload (status 5 or 6). */
    public static class Completion {
        public String visitId, engineerId;
        public JsonObject data;
        public List<StoredFile> issueImages = new ArrayList<>();
        public StoredFile signature;
    }

    public static class StatusChange {
        public String visitId, engineerId, status, latitude, longitude;
        public LocalDateTime time;
    }

    public final LocalDate seedDay;
    public final List<Engineer> engineers = new ArrayList<>();
    public final List<NamedItem> officeUsers = new ArrayList<>();
    public final List<NamedItem> leaveTypes = new ArrayList<>();
    public final List<TransportMode> transportModes = new ArrayList<>();
    public final List<ExpenseType> expenseTypes = new ArrayList<>();
    public final List<Job> jobs = new ArrayList<>();
    public final List<Leave> leaves = new ArrayList<>();
    public final List<Expense> expenses = new ArrayList<>();
    public final List<ChatMessage> messages = new ArrayList<>();
    public final List<TimesheetEntry> timesheet = new ArrayList<>();
    public final List<StatusChange> statusChanges = new ArrayList<>();
    public final List<Completion> completions = new ArrayList<>();
    /** visitId → the site report as last posted (requestHeader removed). */
    public final Map<String, JsonObject> siteReports = new LinkedHashMap<>();
    /** visitId → id of the user the site report was assigned to. */
    public final Map<String, String> siteReportAssignments = new LinkedHashMap<>();
    /** engineerId → last device details posted after login. */
    public final Map<String, JsonObject> devices = new LinkedHashMap<>();
    /** Relative path ("uploads/...") → file. */
    public final Map<String, StoredFile> files = new LinkedHashMap<>();
    /** Emails a reset link was sent to. */
    public final List<String> passwordResets = new ArrayList<>();

    private final Map<String, Integer> lastIds = new HashMap<>();

    private static class Seed {
        List<Engineer> engineers;
        List<NamedItem> officeUsers, leaveTypes;
        List<TransportMode> transportModes;
        List<ExpenseType> expenseTypes;
        List<Job> jobs;
        List<Leave> leaves;
        List<Expense> expenses;
        List<ChatMessage> messages;
        List<TimesheetEntry> timesheet;
    }

    public ServerState(LocalDate today) {
        seedDay = today;
        Seed seed;
        try (Reader reader = new InputStreamReader(ServerState.class.getResourceAsStream("seed.json"),
                StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(reader, Seed.class);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read localserver/seed.json", e);
        }
        engineers.addAll(seed.engineers);
        officeUsers.addAll(seed.officeUsers);
        leaveTypes.addAll(seed.leaveTypes);
        transportModes.addAll(seed.transportModes);
        expenseTypes.addAll(seed.expenseTypes);
        for (Job job : seed.jobs) {
            for (Visit visit : job.visits) {
                visit.jobId = job.jobId;
                visit.fromDate = seedDateTime(visit.fromDate).format(VISIT_TIME);
                visit.toDate = seedDateTime(visit.toDate).format(VISIT_TIME);
                visit.primaryUserName = engineer(visit.primaryUserId).name();
                visit.primaryUserVisitStatus = visit.visitStatus;
                if (visit.secondaryUsers == null) {
                    visit.secondaryUsers = new ArrayList<>();
                }
                for (SecondaryUser user : visit.secondaryUsers) {
                    user.secondaryUserName = engineer(user.secondaryUserId).name();
                }
            }
            jobs.add(job);
        }
        for (Leave leave : seed.leaves) {
            leave.fromDate = seedDay(leave.fromDate);
            leave.toDate = seedDay(leave.toDate);
            leave.appliedDate = seedDay(leave.appliedDate);
            leaves.add(leave);
        }
        for (Expense expense : seed.expenses) {
            expense.appliedDate = seedDay(expense.appliedDate);
            expenses.add(expense);
        }
        for (ChatMessage message : seed.messages) {
            message.senderName = engineer(message.senderId).name();
            message.receiverName = engineer(message.receiverId).name();
            message.msgDate = seedDateTime(message.msgDate).format(MESSAGE_TIME);
            messages.add(message);
        }
        for (TimesheetEntry entry : seed.timesheet) {
            entry.date = seedDay(entry.date);
            timesheet.add(entry);
        }
        for (Leave leave : leaves) {
            noteId(leave.id);
        }
        for (Expense expense : expenses) {
            noteId(expense.id);
        }
        for (ChatMessage message : messages) {
            noteId(message.id);
        }
    }

    /** "-35 09:00" → 35 days before the seed day at 09:00. */
    private LocalDateTime seedDateTime(String spec) {
        String[] parts = spec.split(" ");
        return seedDay.plusDays(Integer.parseInt(parts[0])).atTime(LocalTime.parse(parts[1]));
    }

    /** "14" → dd/MM/yyyy of 14 days after the seed day. */
    private String seedDay(String spec) {
        return seedDay.plusDays(Integer.parseInt(spec)).format(DAY);
    }

    /** Remembers the number of a seeded id ("L4") so new ids of that prefix follow it. */
    private void noteId(String id) {
        String prefix = id.replaceAll("\\d+$", "");
        lastIds.merge(prefix, Integer.parseInt(id.substring(prefix.length())), Math::max);
    }

    /** Next id with the prefix: one above the highest used ("L4" → "L5"). */
    public String nextId(String prefix) {
        return prefix + lastIds.merge(prefix, 1, Integer::sum);
    }

    public Engineer engineer(String id) {
        for (Engineer engineer : engineers) {
            if (engineer.id.equals(id)) {
                return engineer;
            }
        }
        return null;
    }

    public Visit visit(String visitId) {
        for (Job job : jobs) {
            for (Visit visit : job.visits) {
                if (visit.visitId.equals(visitId)) {
                    return visit;
                }
            }
        }
        return null;
    }

    public Leave leave(String id) {
        for (Leave leave : leaves) {
            if (leave.id.equals(id)) {
                return leave;
            }
        }
        return null;
    }

    public Expense expense(String id) {
        for (Expense expense : expenses) {
            if (expense.id.equals(id)) {
                return expense;
            }
        }
        return null;
    }

    /** The engineer's own status on the visit, or null when the engineer is not on it. */
    public String statusOf(Visit visit, String engineerId) {
        if (visit.primaryUserId.equals(engineerId)) {
            return visit.visitStatus;
        }
        for (SecondaryUser user : visit.secondaryUsers) {
            if (user.secondaryUserId.equals(engineerId)) {
                return user.secondaryUserVisitStatus;
            }
        }
        return null;
    }

    /**
     * Sets the engineer's status on the visit (the visit's own status when primary) and records
     * it. Travel time is the span from status 3 (on route) to 4 (on site); time on site runs from
     * 4 to 5, 6 or 11, and the part of it after the visit's planned end is overtime. Each goes to
     * the engineer's timesheet row of that visit for the day the span began.
     */
    public void setStatus(Visit visit, String engineerId, String status, String latitude, String longitude,
                          LocalDateTime time) {
        if (visit.primaryUserId.equals(engineerId)) {
            visit.visitStatus = status;
            visit.primaryUserVisitStatus = status;
        } else {
            for (SecondaryUser user : visit.secondaryUsers) {
                if (user.secondaryUserId.equals(engineerId)) {
                    user.secondaryUserVisitStatus = status;
                }
            }
        }
        visit.updatedBy = engineerId;
        visit.updatedDatetime = time.format(VISIT_TIME);

        StatusChange previous = lastChange(visit.visitId, engineerId);
        StatusChange change = new StatusChange();
        change.visitId = visit.visitId;
        change.engineerId = engineerId;
        change.status = status;
        change.latitude = latitude;
        change.longitude = longitude;
        change.time = time;
        statusChanges.add(change);

        if (previous == null) {
            return;
        }
        long minutes = Duration.between(previous.time, time).toMinutes();
        if (previous.status.equals("3") && status.equals("4")) {
            timesheetRow(engineerId, visit.visitId, previous.time.toLocalDate()).travelTime = String.valueOf(minutes);
        } else if (previous.status.equals("4") && (status.equals("5") || status.equals("6") || status.equals("11"))) {
            TimesheetEntry row = timesheetRow(engineerId, visit.visitId, previous.time.toLocalDate());
            row.onSiteTime = String.valueOf(minutes);
            LocalDateTime plannedEnd = LocalDateTime.parse(visit.toDate, VISIT_TIME);
            LocalDateTime overFrom = previous.time.isAfter(plannedEnd) ? previous.time : plannedEnd;
            row.overTime = String.valueOf(Math.max(0, Duration.between(overFrom, time).toMinutes()));
        }
    }

    private StatusChange lastChange(String visitId, String engineerId) {
        for (int i = statusChanges.size() - 1; i >= 0; i--) {
            StatusChange change = statusChanges.get(i);
            if (change.visitId.equals(visitId) && change.engineerId.equals(engineerId)) {
                return change;
            }
        }
        return null;
    }

    private TimesheetEntry timesheetRow(String engineerId, String visitId, LocalDate day) {
        String date = day.format(DAY);
        for (TimesheetEntry entry : timesheet) {
            if (entry.engineerId.equals(engineerId) && entry.visitId.equals(visitId) && entry.date.equals(date)) {
                return entry;
            }
        }
        TimesheetEntry entry = new TimesheetEntry();
        entry.engineerId = engineerId;
        entry.visitId = visitId;
        entry.date = date;
        entry.onSiteTime = "0";
        entry.overTime = "0";
        entry.travelTime = "0";
        timesheet.add(entry);
        return entry;
    }

    /**
     * Allowance minus the working days of the engineer's pending and approved leaves (a half day
     * counts 0.5).
     */
    public double remainingLeave(Engineer engineer) {
        double used = 0;
        for (Leave leave : leaves) {
            if (leave.userId.equals(engineer.id) && (leave.status.equals("0") || leave.status.equals("1"))) {
                double perDay = leave.leaveFor.equals("1") ? 1 : 0.5;
                LocalDate to = LocalDate.parse(leave.toDate, DAY);
                for (LocalDate day = LocalDate.parse(leave.fromDate, DAY); !day.isAfter(to); day = day.plusDays(1)) {
                    if (day.getDayOfWeek() != DayOfWeek.SATURDAY && day.getDayOfWeek() != DayOfWeek.SUNDAY) {
                        used += perDay;
                    }
                }
            }
        }
        return engineer.leaveAllowance - used;
    }
}
