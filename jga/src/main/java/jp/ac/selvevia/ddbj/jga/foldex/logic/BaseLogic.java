/*
 * Base for the command-line logic classes. setCmd stores the parsed CommandLine, and subclasses
 * implement checkParameters and execLogic, reading option values through getCmd.
 */
package jp.ac.selvevia.ddbj.jga.foldex.logic;

import jp.ac.selvevia.ddbj.jga.foldex.bean.FoldexOptions;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.ParseException;
import org.apache.commons.lang.StringUtils;

/**
 * ベースロジック
 *
 */
public abstract class BaseLogic {

  private CommandLine cmd;

  public void setCmd(CommandLine cmd) {
    this.cmd = cmd;
  }

  protected CommandLine getCmd() {
    return cmd;
  }

  /**
   * ロジック実行
   *
   * @throws Exception
   */
  public abstract void execLogic() throws Exception;

  /**
   * 引数チェック
   *
   * @throws ParseException
   */
  public abstract void checkParameters() throws ParseException;

  /**
   * Looks the value up by the constant's name(), which is also its long option name. A missing,
   * empty or whitespace-only value raises a ParseException naming both forms, e.g. "-o,--output
   * option is required". setCmd must have been called first, or getCmd() is null.
   */
  protected void checkRequiredValue(FoldexOptions opt) throws ParseException {
    if (StringUtils.isBlank(getCmd().getOptionValue(opt.name()))) {
      throw new ParseException("-" + opt.getOption().getOpt() + "," + "--" + opt.getOption().getLongOpt() + " option is required");
    }
  }
}
