/*
 * Exposes the parser version as a constant string that any class can read.
 */
package tsunami.util.excel;

public interface ParserVersion {
    
    public static final String PARSER_VERSION = "6.74";
}
