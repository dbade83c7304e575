/*
 * Aliases only, with no TypeToken functions: each name resolves to a data type at compile time, so
 * these add no runtime classes.
 */
package app.flatbed

import com.main.rifaadmin.data.Product
import com.main.rifaadmin.data.ProductAddData
import com.main.rifaadmin.data.Result
import com.main.rifaadmin.data.Roll
import com.main.rifaadmin.data.RollAddData
import com.main.rifaadmin.data.User

// Payload types of ProductApi, RollApi and UserApi, under the names those files use.
typealias AddOrEditProductResult = ProductAddData
typealias ProductAndRollOnResult = Product
typealias AddOrEditRollResult = RollAddData
typealias RollsForProductResult = List<Roll>
/**
 * Roll removal and quantity updates share the outcome-only Result type.
 */
typealias RemoveRollResult = Result
typealias UpdateRollQuantityResult = Result
typealias GetUsersResult = List<User>
typealias AddOrEditUserResult = Result
typealias RemoveUserResult = Result
