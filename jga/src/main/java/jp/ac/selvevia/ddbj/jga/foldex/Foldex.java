package jp.ac.selvevia.ddbj.jga.foldex;

import jp.ac.selvevia.ddbj.jga.foldex.bean.FoldexOptions;
import jp.ac.selvevia.ddbj.jga.foldex.logic.BaseLogic;
import jp.ac.selvevia.ddbj.jga.foldex.logic.EncryptionLogic;

import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

/**
 * Foldex: encrypts a file for submission.
 */
public class Foldex {

  /**
   * Encrypts the -t target file into the -o output directory. On failure prints the message (and
   * the usage for a parameter error) and exits with status 1.
   *
   * @param args command-line arguments
   */
  public static void main(String[] args) {
    Options options = options();
    try {
      BaseLogic logic = new EncryptionLogic();
      logic.setCmd(new DefaultParser().parse(options, args));
      logic.checkParameters();
      logic.execLogic();
    } catch (ParseException e) {
      System.err.println(e.getMessage());
      new HelpFormatter().printHelp("foldex", options);
      System.exit(1);
    } catch (Exception e) {
      System.err.println(e.getMessage());
      System.exit(1);
    }
  }

  /**
   * The command-line options, one for each FoldexOptions constant.
   */
  static Options options() {
    Options options = new Options();
    for (FoldexOptions opt : FoldexOptions.values()) {
      options.addOption(opt.getOption());
    }
    return options;
  }
}
