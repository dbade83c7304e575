/*
 * Pairs each FlatbedClient call with the type its response payload is parsed into. A typealias
 * names the payload, and a function of the same name returns a fresh Gson TypeToken for it, so the
 * parser receives the full type including its generic arguments.
 */
package app.flatbed

import com.google.gson.reflect.TypeToken
import com.main.rifaadmin.data.*

// The payload each FlatbedClient call parses its body into, and its Gson type (XResponseType().getType()).
// GetBill's payload is null when no bill has the code.
typealias AddExpenseResponseType = ExpenseAddData
/**
 * The anonymous subclass is what keeps the type argument at runtime: TypeToken reads it from the
 * subclass's generic superclass, and each call creates a new instance.
 */
fun AddExpenseResponseType(): TypeToken<ExpenseAddData> = object : TypeToken<ExpenseAddData>() {}
typealias AddOrEditBillResponseType = BillAddData
fun AddOrEditBillResponseType(): TypeToken<BillAddData> = object : TypeToken<BillAddData>() {}
typealias AddPaymentBillResponseType = Result
fun AddPaymentBillResponseType(): TypeToken<Result> = object : TypeToken<Result>() {}
typealias ChangePasswordResponseType = Result
fun ChangePasswordResponseType(): TypeToken<Result> = object : TypeToken<Result>() {}
typealias GetBillResponseType = Bill
fun GetBillResponseType(): TypeToken<Bill> = object : TypeToken<Bill>() {}
typealias BillsListResponseType = List<Bill>
/**
 * For list payloads the element type survives too, so Gson builds Bill objects; a bare List type
 * would leave each element as a generic map.
 */
fun BillsListResponseType(): TypeToken<List<Bill>> = object : TypeToken<List<Bill>>() {}
typealias DashboardDataResponseType = DashboardData
fun DashboardDataResponseType(): TypeToken<DashboardData> = object : TypeToken<DashboardData>() {}
typealias ExpensesListResponseType = List<Expense>
fun ExpensesListResponseType(): TypeToken<List<Expense>> = object : TypeToken<List<Expense>>() {}
typealias RecentActivitiesResponseType = List<Activity>
fun RecentActivitiesResponseType(): TypeToken<List<Activity>> = object : TypeToken<List<Activity>>() {}
typealias SearchResultsResponseType = List<SearchResult>
fun SearchResultsResponseType(): TypeToken<List<SearchResult>> = object : TypeToken<List<SearchResult>>() {}
typealias LoginResponseType = LoginResult
fun LoginResponseType(): TypeToken<LoginResult> = object : TypeToken<LoginResult>() {}
/**
 * Refresh parses into the same LoginResult as login, and the plain Result shape is shared by every
 * call that only reports an outcome.
 */
typealias RefreshTokenResponseType = LoginResult
fun RefreshTokenResponseType(): TypeToken<LoginResult> = object : TypeToken<LoginResult>() {}
typealias RemoveBillResponseType = Result
fun RemoveBillResponseType(): TypeToken<Result> = object : TypeToken<Result>() {}
typealias UpdateBillTailorResponseType = Result
fun UpdateBillTailorResponseType(): TypeToken<Result> = object : TypeToken<Result>() {}
typealias UpdateBillStatusResponseType = Result
fun UpdateBillStatusResponseType(): TypeToken<Result> = object : TypeToken<Result>() {}
