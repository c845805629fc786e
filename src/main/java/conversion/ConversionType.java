/*
 * Conversion kinds; Engine writes the chosen name on the config file's type line.
 */
package conversion;

public enum ConversionType {
    LinConvert,
    NodConvert,
    NodeTric,
    NetToCsvNode,
    NetToCsvLink
}
