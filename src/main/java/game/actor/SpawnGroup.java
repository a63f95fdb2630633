/*
 * Controls an invisible group of up to 127 member actors, stored by the id in each member's
 * attrs[1]. activate turns the group into the current battle: it sets the battle area to the
 * group's bounds, picks battle mode 15 or 14 from vitals[20], calls applyRestFlags on members with
 * condition type 0, and stores itself in CGame.activeGroup. While state 8 is set, dispatchAction
 * runs checkConditions, counts down two timers and picks an end state. After that, vitals[28]
 * counts down; at zero the group clears its states, optionally sets live monster members to action
 * 12, and adds flag 8192.
 */
package game.actor;

import com.braratro.draw.CanvasHelper;

import game.CGame;
import game.GameUtils;
import game.config.ScreenConfig;

public final class SpawnGroup extends Actor {

   /**
    * -1 when no end state was picked. 0 when no live member has state 512. 1 or 2 when the first
    * or second countdown reached zero.
    */
   public byte         state;
   private short       count;
   /**
    * Member ids filled in order by addMember; count is the number of valid entries.
    */
   private short[]     members = new short[127];


   @Override
   public final void render ( final CanvasHelper g, final int sx, final int sy ) {
      // invisible group manager
   }


   public final void addMember ( final Actor a ) {
      final short memberId = a.attrs[1];
      // Members past 127 are dropped without notice. Duplicates are not checked, so adding the
      // same actor twice stores its id twice.
      if ( this.count < 127 ) {
         this.members[this.count++] = memberId;
      }
   }


   public final void checkConditions ( final boolean monstersOnly ) {
      int killCount = 0;
      // Members that are missing, have state 8192, or are in state 8 or 16 are not tested. Those
      // in both 8 and 16 but without 8192 still add to killCount.
      for ( int i = 0; i < this.count; i++ ) {
         final Actor a = CGame.findActor( this.members[i] );
         if ( a == null || a.hasState( 8192 ) || a.hasState( 8 ) || a.hasState( 16 ) ) {
            if ( a != null && a.hasState( 8 ) && a.hasState( 16 ) && !a.hasState( 8192 ) ) {
               killCount++;
            }
         } else {
            // when restricted, only members with condition type 1 are checked
            if ( monstersOnly && a.attrs[17] != 1 ) {
               continue;
            }
            boolean condMet = false;
            // Type 0 is always met. Type 1 is met when the member overlaps the view. Type 2 when
            // the actor with id attrs[19] has state 8192. Type 4 when that actor's vitals[4] is
            // below attrs[18]. Type 3 when the group's actionTimer reaches attrs[18] * 1000 /
            // statusMask. Every met type except 0 calls applyRestFlags; other types are never met.
            // Example: attrs[18] 5 with statusMask 100 needs 50.
            switch ( a.attrs[17] ) {
               case 0:
                  condMet = true;
                  break;
               case 1:
                  if ( GameUtils.rectsIntersect( CGame.viewBounds, a.getBounds() ) ) {
                     condMet = true;
                     a.applyRestFlags();
                  }
                  break;
               case 2:
                  final Actor ref = CGame.findActor( a.attrs[19] );
                  if ( ref != null && ref.hasState( 8192 ) ) {
                     condMet = true;
                     a.applyRestFlags();
                  }
                  break;
               case 4:
                  final Actor ally = CGame.findActor( a.attrs[19] );
                  if ( ally != null && ally.vitals[4] < a.attrs[18] ) {
                     condMet = true;
                     a.applyRestFlags();
                  }
                  break;
               case 3:
                  if ( this.actionTimer >= a.attrs[18] * 1000 / ScreenConfig.statusMask ) {
                     condMet = true;
                     a.applyRestFlags();
                  }
                  break;
            }
            if ( condMet ) {
               killCount++;
            }
         }
      }
      // The item panel blinks for 15 only when more than five members count and stage is above 1.
      if ( killCount > 5 && CGame.stage > 1 ) {
         CGame.itemPanel.blink( true, 15 );
      }
   }


   @Override
   public final void setData ( final short[] data ) {
      super.setData( data );
   }


   @Override
   public final boolean isHittable () {
      return false;
   }


   @Override
   public final boolean flinchesOnHit () {
      return false;
   }


   @Override
   public final boolean blocksHit () {
      return false;
   }


   @Override
   public final byte[][] getFrameTable () {
      return null;
   }


   @Override
   public final void init () {
      // attrs[18], [19] and [21] are converted to ticks as value * 1000 / frameTime; for example,
      // 3 with frameTime 50 gives 60. vitals[22] and [23] refill the countdowns in vitals[25] and
      // [26]; vitals[27] is the finish delay.
      this.vitals = new short[29];
      this.vitals[19] = this.attrs[15];
      this.vitals[20] = this.attrs[16];
      this.vitals[21] = this.attrs[17];
      this.vitals[22] = (short) (this.attrs[18] * 1000 / CGame.frameTime);
      this.vitals[23] = (short) (this.attrs[19] * 1000 / CGame.frameTime);
      this.vitals[24] = this.attrs[20];
      this.vitals[27] = (short) (this.attrs[21] * 1000 / CGame.frameTime);
   }


   @Override
   public final void onActionChanged () {
   }


   public final void activate () {
      // Returns without changes when state 8 or 8192 is already set, so the countdowns are not
      // restarted.
      if ( this.hasState( 8 ) || this.hasState( 8192 ) ) {
         return;
      }
      this.actionTimer = 0;
      // Both countdowns start full. A full value of zero means that timer can never pick an end
      // state, since dispatchAction requires vitals[22] or [23] to be above zero.
      this.vitals[25] = this.vitals[22];
      this.vitals[26] = this.vitals[23];
      CGame.setBattleArea( this.getBounds() );
      CGame.setBattleMode( this.vitals[20] == 1 ? 15 : 14 );
      for ( int i = 0; i < this.count; i++ ) {
         final Actor a = CGame.findActor( this.members[i] );
         if ( a != null && !a.hasState( 8192 ) && a.attrs[17] == 0 ) {
            a.applyRestFlags();
         }
      }
      this.applyRestFlags();
      CGame.activeGroup = this;
   }


   @Override
   public final boolean dispatchAction () {
      boolean done = false;
      // Runs only while state 8 is set and tryRemove returns false; the return value is true only
      // on the tick the group finishes.
      if ( this.hasState( 8 ) && !tryRemove() ) {
         ++this.actionTimer;
         this.checkConditions( false );
         // vitals[28] counts down to the end of the group once a finish state is reached
         if ( this.vitals[28] > 0 ) {
            --this.vitals[28];
            if ( this.vitals[28] == 0 ) {
               // vitals[21] is the copy of attrs[17]; when it is 1, live Monster members are set
               // to action 12 before the group finishes.
               if ( this.vitals[21] == 1 ) {
                  for ( int i = 0; i < this.count; i++ ) {
                     final Actor a = CGame.findActor( this.members[i] );
                     if ( a != null && !a.hasState( 8192 ) && (a instanceof Monster) ) {
                        a.setAction( (short) 12 );
                     }
                  }
               }
               this.clearStates();
               done = true;
               this.addFlag( 8192 );
            }
         } else {
            // Each countdown stops at zero rather than going negative.
            if ( this.vitals[25] > 0 ) {
               --this.vitals[25];
            }
            if ( this.vitals[26] > 0 ) {
               --this.vitals[26];
            }
            this.state = -1;
            boolean allRemaining = false;
            // allRemaining stays true only when the group has members and no live member has state
            // 512; missing members and those with 8192 are skipped. An empty group never ends
            // through this test, only through the timers.
            if ( this.count != 0 ) {
               allRemaining = true;
               for ( int i = 0; i < this.count; i++ ) {
                  final Actor a = CGame.findActor( this.members[i] );
                  if ( a == null || a.hasState( 8192 ) ) {
                     continue;
                  }
                  if ( a.hasState( 512 ) ) {
                     allRemaining = false;
                     break;
                  }
               }
            }
            // The member test takes priority over the first countdown, which takes priority over
            // the second.
            if ( allRemaining ) {
               this.state = 0;
            } else if ( this.vitals[22] > 0 && this.vitals[25] == 0 ) {
               this.state = 1;
            } else if ( this.vitals[23] > 0 && this.vitals[26] == 0 ) {
               this.state = 2;
            }
            if ( this.state != -1 ) {
               CGame.itemPanel.blink( false, 1 );
               // A finish delay of zero or less becomes 1, so the countdown branch finishes the
               // group on the next tick; flag 16384 marks that an end state was picked.
               if ( this.vitals[27] <= 0 ) {
                  this.vitals[28] = 1;
               } else {
                  this.vitals[28] = this.vitals[27];
               }
               this.addFlag( 16384 );
            }
         }
      }
      return done;
   }


   @Override
   public final boolean canBeThrown () {
      return false;
   }
}
