// Stand-in (stubs/sdk) for the A/B SDK's bucket of a user in an experiment, made by the tree's
// app/abtest2/BucketCalculator and read by VariationResolver.
package app.abtest2

data class BucketNumber(val variationNumber: Int, val groupNumber: Int, val deployNumber: Int)
